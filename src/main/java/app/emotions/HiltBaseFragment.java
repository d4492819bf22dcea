/*
 * Adds Hilt injection to SelectEmotionFragment. On attach it builds a context wrapper around the
 * host context. Then, once per instance, it casts the lazily created fragment component to
 * SelectEmotionFragmentInjector and injects the fragment. getContext and the layout inflater both
 * hand out that wrapper, so lookups through them reach the fragment's component. The default
 * view-model factory is wrapped for Hilt view models.
 */
package app.emotions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.syvonix.winyourday.ui.emotions.SelectEmotionFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built on the first attach and kept for the life of the fragment; getContext returns it
     * instead of the raw host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The two onAttach overloads can both run on one attach, since the Context overload's super
     * call reaches the Activity overload. This flag makes sure injection happens only once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Taken from FragmentGetContextFix. When true, getContext keeps returning the wrapper even
     * after the base context has become null.
     */
    public boolean hasBaseContext = false;

    @Override
    public final Context getContext() {
        // After detach the base context is null, and unless the fix is disabled this returns null,
        // just as a plain Fragment would.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // Built only once: later calls keep the first wrapper, which is why onAttach checks that
        // the activity has not changed.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = contextWrapper;
        // A fragment re-attached to a different activity would keep a wrapper around the old one,
        // so this check fails fast in that case.
        Preconditions.checkState(
                fragmentContextWrapper == null
                        || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;

            // Casting both the component and this means only SelectEmotionFragment can extend this
            // class.
            SelectEmotionFragmentInjector fragmentInjector = (SelectEmotionFragmentInjector) generatedComponent();

            SelectEmotionFragment fragment = (SelectEmotionFragment) this;
            fragmentInjector.injectFragment(fragment);
        }
    }

    public HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public HiltBaseFragment() {
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Same view-model wrapping as in the activity base class, scoped to this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, factory);
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated by this fragment get a new context wrapper around the inflater.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        if (!injected) {
            injected = true;

            // Same once-only injection as the Activity overload; whichever overload runs first
            // does the injection.
            SelectEmotionFragmentInjector fragmentInjector = (SelectEmotionFragmentInjector) generatedComponent();

            SelectEmotionFragment fragment = (SelectEmotionFragment) this;
            fragmentInjector.injectFragment(fragment);
        }
    }
}
