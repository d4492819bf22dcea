/*
 * Hilt plumbing for a bottom sheet dialog: it caches one context wrapper, creates one
 * FragmentComponentManager on demand, and on the first onAttach passes itself, cast to
 * SelectTaskSheet, to onTaskSelected of its generated component cast to SelectTaskListener. Both
 * onAttach overloads, getContext and initContextWrapper share the cached wrapper and the injected
 * flag; inflation and view-model factories also go through Hilt.
 */
package app.taskinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CategorySheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected;
    public final Object componentLock = new Object();
    public boolean isHiltContext = false;

    public CategorySheetBase() {
        this.injected = false;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read alongside the wrapper; when true, getContext still returns the wrapper after
            // the base context is gone.
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Reattaching to the same activity passes; a different activity fails the check before the
        // old wrapper is reused.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Members are injected only on the first attach.
        if (this.injected) {
            return;
        }
        // Set before the call below, whose cast lets only a SelectTaskSheet subclass finish its
        // first attach; any other throws ClassCastException.
        this.injected = true;
        ((SelectTaskListener) generatedComponent()).onTaskSelected((SelectTaskSheet) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the inflater's context is built per call, so inflated views resolve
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
        ((SelectTaskListener) generatedComponent()).onTaskSelected((SelectTaskSheet) this);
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
        // The volatile fast path avoids locking after creation; the inner check stops a second
        // manager when two threads race past the first.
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
        // The superclass factory is handed to Hilt's factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
