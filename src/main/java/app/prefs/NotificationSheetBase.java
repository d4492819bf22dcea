/*
 * Gives a notification settings bottom sheet Hilt injection. On first attach it wraps the host
 * context, lazily builds the fragment component and injects the fragment once, and later
 * getContext calls and inflation use the wrapped context. The inject call casts this to
 * NotificationBottomSheet, so only that subclass can attach without a ClassCastException.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class NotificationSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the fragment's own context becomes
     * null.
     */
    public boolean contextWrapperReady;
    
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    
    /**
     * Stops a second injection when onAttach(Context) also drives onAttach(Activity) during the
     * same attach.
     */
    public boolean injected = false;

    @NonNull @Override public final Object generatedComponent() {
        // Double-checked creation. The volatile read avoids locking once the manager exists, and
        // the check under the lock keeps a single manager.
        if (componentManager == null) {
            synchronized (componentLock) { if (componentManager == null) { componentManager = new FragmentComponentManager(this); } }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @CallSuper @Override public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The wrapper remembers the first host, so attaching to another activity fails here
        // instead of using a stale wrapper.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) { injected = true; ((NotificationSheetInjector) generatedComponent()).inject((NotificationBottomSheet) this); }
    }
    @CallSuper @Override public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) { injected = true; ((NotificationSheetInjector) generatedComponent()).inject((NotificationBottomSheet) this); }
    }
    /**
     * The second constructor passes a layout id to the superclass so that it can inflate that
     * layout.
     */
    public NotificationSheetBase() { super(); } public NotificationSheetBase(int contentLayoutId) { super(contentLayoutId); }
    
    @NonNull @Override public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this sheet get a context wrapped with the component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override public final Context getContext() {
        if (super.getContext() == null && !contextWrapperReady) { return null; }
        initContextWrapper();
        return componentContext;
    }

    @Override @NonNull public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The ViewModel factory is wrapped so that Hilt can build view models for this sheet, with
        // the default factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
