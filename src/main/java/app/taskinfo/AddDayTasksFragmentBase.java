/*
 * Hilt plumbing for AddDayTasksFragment: it builds and caches one context wrapper, creates one
 * FragmentComponentManager on demand, and injects members through AddDayTasksInjector on the first
 * onAttach. Both onAttach overloads, getContext and initContextWrapper share the cached wrapper
 * and the injected flag, so the wrapper comes from whichever runs first and is reused afterward.
 * Layout inflation and view-model factories are routed through Hilt too.
 */
package app.taskinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.tasks.AddDayTasksFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AddDayTasksFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Created once from the base context and never cleared here, so it outlives detach.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected;
    public final Object componentLock = new Object();
    public boolean isHiltContext = false;

    public AddDayTasksFragmentBase() {
        this.injected = false;
    }

    /**
     * Passes a layout resource id on to Fragment's constructor.
     */
    public AddDayTasksFragmentBase(int i) {
        super(i);
        this.injected = false;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once together with the wrapper; when true, getContext keeps returning the
            // wrapper after the base context is gone.
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A reattach to the same activity passes; attaching to a different activity fails the
        // check before the wrapper is reused.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Members are injected only on the first attach.
        if (this.injected) {
            return;
        }
        // The flag is shared by both onAttach overloads, so whichever runs first injects and the
        // other returns early.
        this.injected = true;
        ((AddDayTasksInjector) generatedComponent()).inject((AddDayTasksFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater's own context afresh, so views inflated for this fragment
        // see Hilt's wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AddDayTasksInjector) generatedComponent()).inject((AddDayTasksFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: after detach with the flag false this returns null; with it true it returns the
        // wrapper cached at attach.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    // The component manager is created lazily, once, under the lock.
    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once set; the inner check stops two threads that both
        // saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
