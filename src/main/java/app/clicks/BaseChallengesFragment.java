/*
 * Provides the Hilt injection setup that the challenges list fragment inherits. On attach, the
 * fragment wraps its host context once. It then lazily creates a component manager, casts the
 * component to ChallengesFragmentInjector and injects itself exactly once per instance.
 * getContext, the layout inflater and the default view-model factory all share that wrapper and
 * component. getContext returns null before the first attach.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.challenges.ChallengesFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseChallengesFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built on the first attach and reused afterwards, including after a later attach to the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a complete
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set just before inject so that neither onAttach overload injects a second time.
     */
    public boolean injected;

    public BaseChallengesFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BaseChallengesFragment(int layoutId) {
        super(layoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice, once outside and once inside the lock, so the manager is built once and
        // later calls skip the lock.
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
        // Only the first call creates the wrapper and records the flag. Later calls do nothing.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the flag off and no host context, null is returned instead of the stale wrapper.
        // With the flag on, an existing wrapper is returned even after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that injected view models can be built, falling back to the
        // framework's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must belong to the activity attaching now.
        // Otherwise the state check throws.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast requires the subclass to be ChallengesFragment and the component to implement
        // ChallengesFragmentInjector.
        if (!this.injected) {
            this.injected = true;
            ((ChallengesFragmentInjector) generatedComponent()).inject((ChallengesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflating through a wrapped clone gives this fragment's views access to its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Usually already true, because super.onAttach(context) calls onAttach(Activity) when
        // there is a host activity. This branch injects only if it did not.
        if (!this.injected) {
            this.injected = true;
            ((ChallengesFragmentInjector) generatedComponent()).inject((ChallengesFragment) this);
        }
    }
}
