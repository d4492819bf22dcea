/*
 * Base fragment for TimePickerFragment that creates a Hilt fragment component on demand and
 * injects into the concrete subclass once it attaches. componentLock guards the lazy manager, and
 * componentContext holds a component-aware wrapper of the host context. getContext and
 * onGetLayoutInflater return wrapped contexts, so lookups made from the fragment or its inflated
 * views reach the component. Both onAttach overloads do the same wrap-then-inject sequence,
 * guarded by injected.
 */
package app.reminder.injection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.reminder.TimePickerFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltTimePickerFragment extends Fragment
        implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasHiltContext;

    public HiltTimePickerFragment() {}

    public HiltTimePickerFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets the unsynchronized first check skip the lock once a manager
        // exists, and the second check inside the lock stops two managers from being created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) this.componentManager = new FragmentComponentManager(this);
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        // Only the first call does work, so the wrapper stays tied to the context seen at that
        // time.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            // The flag is read from the current base context; when it is true, getContext keeps
            // returning the wrapper even after the base context is gone.
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Refuses a second attach to a different activity than the one the existing wrapper came
        // from.
        Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(
                contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            // The flag is raised before the injector call, so injection happens at most once per
            // instance even if it throws. The cast requires this to be a TimePickerFragment.
            this.injected = true;
            ((TimePickerFragmentInjector) this.generatedComponent()).injectTimePickerFragment((TimePickerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt over a wrapper so that views inflated here see the fragment's
        // component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // Null only when there is no base context and the fix-disabled flag is false. Otherwise
        // the cached wrapper is returned, even while detached.
        if (super.getContext() == null && !this.hasHiltContext) return null;
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default ViewModel factory is wrapped so that view models injected by
        // Hilt can be resolved.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        // This repeats the Activity overload's injection, and the shared flag makes sure only one
        // overload actually injects.
        if (!this.injected) {
            this.injected = true;
            ((TimePickerFragmentInjector) this.generatedComponent()).injectTimePickerFragment((TimePickerFragment) this);
        }
    }
}
