/*
 * Gives a bottom sheet dialog fragment Hilt injection. It creates a FragmentComponentManager on
 * demand and wraps the fragment's context and layout inflater with a Hilt context wrapper.
 * View-model creation goes through Hilt's fragment factory. On attach, the context wrapper is
 * created once and the generated component is cast to SheetInjector to call
 * injectEmojiSheetFragment, with the injected flag keeping that to one call per instance. Once the
 * wrapper exists, getContext returns it instead of the raw host context.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager  {
    /**
     * Guards the lazy creation of componentManager in generatedComponent.
     */
    public  final Object componentLock = new Object();
    /**
     * Set from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the wrapper after the host context is gone.
     */
    public boolean contextInitialized;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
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
     * Builds the wrapper from the host context on the first call only. It must run after
     * super.onAttach so that super.getContext() is not null.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            final Context requireContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(requireContext, this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to the same activity; a retained instance
        // attached to a new activity fails the state check.
        boolean valid = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // androidx Fragment.onAttach(Context) also calls onAttach(Activity) when there is a host
        // activity. Both overloads therefore run for one attach, and the flag keeps injection to a
        // single call.
        if (!injected) {
            injected = true;
            ((SheetInjector) generatedComponent()).injectEmojiSheetFragment();
        }
    }
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on each call, so views inflated by this fragment see the Hilt
        // fragment context.
        ContextWrapper fragmentContextWrapper = FragmentComponentManager.createContextWrapper(layoutInflater, this);
        return layoutInflater.cloneInContext(fragmentContextWrapper);
    }
    @Override
    public Context getContext() {


        // Returns null only while there is no host context and the flag is false; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
         ensureContextWrapper();
         return contextWrapper;
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((SheetInjector) generatedComponent()).injectEmojiSheetFragment();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt-annotated view models are created by Hilt and all
        // others by the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
