/*
 * Provides the Hilt injection setup that the challenge info fragment inherits. On attach, the
 * fragment wraps its host context once. It then lazily creates a component manager, casts the
 * component to ChallengeInfoFragmentInjector and injects itself once per instance. getContext, the
 * layout inflater and the default view-model factory all go through that wrapper and component.
 * Before the first attach, getContext returns null.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseChallengeInfoFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Context wrapper created on the first attach and kept for the fragment's lifetime. Both
     * getContext and the attach check read it.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that a thread reading it outside the lock never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Turned on before inject is called, so the two attach overloads cannot both inject.
     */
    public boolean injected;

    public BaseChallengeInfoFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BaseChallengeInfoFragment(int layoutId) {
        super(layoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids synchronizing on every call. The locked recheck makes sure
        // only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        // Runs its body only once. The flag read here is the value getContext then uses for the
        // rest of the fragment's life.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the flag off, a detached fragment gets null rather than the stale wrapper. With the
        // flag on, a wrapper that already exists is returned even without a host context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts the injection-aware factory in front of the framework default, which remains the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // If a wrapper already exists, its activity must be the one attaching now. Otherwise the
        // state check throws with the message below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast assumes the subclass is ChallengeInfoFragment and the component implements
        // ChallengeInfoFragmentInjector.
        if (!this.injected) {
            this.injected = true;
            ((ChallengeInfoFragmentInjector) generatedComponent()).inject((ChallengeInfoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapper lets views inflated for this fragment reach its
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Normally already set: super.onAttach(context) dispatches to onAttach(Activity) when the
        // host has an activity. This branch injects only when it did not.
        if (!this.injected) {
            this.injected = true;
            ((ChallengeInfoFragmentInjector) generatedComponent()).inject((ChallengeInfoFragment) this);
        }
    }
}
