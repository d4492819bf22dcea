/*
 * Hilt wiring for JourneyFragment. Attaching creates a Hilt wrapper context once, then hands the
 * fragment to its generated component, cast to JourneyFragmentListener, through accept a single
 * time. getContext and onGetLayoutInflater return the wrapper. The two constructors pass through
 * to Fragment, and the int one takes a layout resource id.
 */
package app.journey.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.journey.JourneyFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Fragment base that injects itself through Hilt on first attach.
public abstract class HiltJourneyFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Captured from FragmentGetContextFix when the wrapper is built; it lets getContext keep
     * returning the wrapper after the fragment's own context is gone.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile read outside the lock keeps later calls cheap; the second check stops two
        // threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        // Skips rebuilding, so the wrapper always reflects the first attached context.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Guards against reattaching to a new activity: a wrapper tied to a different activity
        // throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Fragment can route one attach through both overloads, and the flag keeps accept to a
        // single call.
        if (!this.injected) {
            this.injected = true;
            ((JourneyFragmentListener) generatedComponent()).accept((JourneyFragment) this);
        }
    }

    public HiltJourneyFragment() {
        super();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around the Hilt wrapper, so views it inflates get the wrapper as
        // their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public ContextWrapper contextWrapper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((JourneyFragmentListener) generatedComponent()).accept((JourneyFragment) this);
        }
    }

    public HiltJourneyFragment(int i) {
        super(i);
    }

    @Override
    public final Context getContext() {
        // Returns null only for a fragment that has no context and whose recorded flag is false.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
