/*
 * Hilt plumbing for AddNoteBottomSheet: it caches one context wrapper, creates one
 * FragmentComponentManager on demand, and on the first onAttach injects members through
 * TasksFragmentInjector. Both onAttach overloads, getContext and initContextWrapper share the
 * cached wrapper and the injected flag, so the wrapper comes from whichever runs first and stays
 * in use. Inflation and view-model factories also go through Hilt.
 */
package app.taskinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TasksBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected;
    public final Object componentLock = new Object();
    public boolean isHiltContext = false;

    public TasksBottomSheetBase() {
        this.injected = false;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured with the wrapper; when true, getContext goes on returning the wrapper after
            // the base context becomes null.
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // First attach and reattach to the same activity pass; attaching to another activity fails
        // the check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Members are injected only on the first attach.
        if (this.injected) {
            return;
        }
        // Set before the call below, whose cast lets only an AddNoteBottomSheet subclass finish
        // its first attach; any other throws ClassCastException.
        this.injected = true;
        ((TasksFragmentInjector) generatedComponent()).inject((AddNoteBottomSheet) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper over the inflater's context is made per call, so inflated views resolve
        // Hilt's context.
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
        ((TasksFragmentInjector) generatedComponent()).inject((AddNoteBottomSheet) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: after detach with the flag false this yields null; with it true it yields the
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
        // Once the manager exists the volatile read skips the lock; the inner check prevents two
        // managers when threads race.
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
        // The superclass factory becomes the delegate of Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
