/*
 * Gives a plain Fragment Hilt injection. Attaching wraps the base context once, builds the
 * fragment component on first use and hands the fragment to it through inject. getContext and
 * inflated views get that wrapper. View models come from a factory that DefaultViewModelFactories
 * builds over the default one.
 */
package ui.likeprompt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;



import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of DoYouLikeAppFragment: owns its fragment component, wraps the context and injects
 * the fragment once on attach (FragmentInjector).
 */
public abstract class HiltDoYouLikeAppFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasBaseContext = false;

    @Override
    public final Object generatedComponent() {
        // The null check outside the lock avoids locking once the manager exists; the check inside
        // keeps a race from making two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while unattached unless hasBaseContext is true. That is the case only after
        // a wrapper was made with the get-context fix disabled, and then the old wrapper is still
        // returned after detach.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the attach context together with the wrapper, once, so every later
            // getContext call uses the same setting.
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to another activity is refused with an IllegalStateException, since the
        // stored wrapper still refers to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    /** Both onAttach overloads can run for one attach; the flag keeps injection to one time. */
    public final void inject() {
        if (!injected) {
            // Throws ClassCastException if the component is not a FragmentInjector or this object
            // is not a DoYouLikeAppFragment.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((DoYouLikeAppFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper around the original inflater's context, so views
        // inflated here are tied to this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
