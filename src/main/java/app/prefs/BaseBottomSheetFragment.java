/*
 * Gives a bottom sheet dialog fragment Hilt injection. On first attach it wraps the host context,
 * lazily builds the fragment component and injects the fragment once. After that, getContext, the
 * layout inflater and the ViewModel factory all hand out the wrapped context or the Hilt factory.
 * The injection step casts this to MoreAppsBottomSheet, so any other subclass fails with a
 * ClassCastException on attach.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** Hilt Fragment base class for BottomSheetDialogFragment. */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {
  // ContextWrapper for the component manager.
  public ContextWrapper componentContext;

  /**
   * Set from the Hilt flag when the wrapper is built. When true, getContext keeps returning the
   * wrapper even after the fragment's own context becomes null.
   */
  public boolean contextWrapperReady;

  // The component manager, created lazily
  public volatile FragmentComponentManager componentManager;

  // Lock used to avoid race condition creating the component manager
  public final Object componentLock = new Object();

  /**
   * Guards against injecting twice, because androidx's onAttach(Context) calls onAttach(Activity),
   * so both overrides run during one attach.
   */
  public boolean injected = false;

  /** Returns a generated component instance to be used for injection. */
  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
  /** Initializes the ContextWrapper to prepare for injection. */
  public final void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is built once from the first host, so attaching later to a different activity
    // would leave it pointing at the old one. The check fails fast instead.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ComponentInjector injector = (ComponentInjector) generatedComponent();
      MoreAppsBottomSheet sheet = (MoreAppsBottomSheet) this;
      injector.inject();
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ComponentInjector injector = (ComponentInjector) generatedComponent();
      MoreAppsBottomSheet sheet = (MoreAppsBottomSheet) this;
      injector.inject();
    }
  }

  @Override
  @CallSuper
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated for this sheet see the Hilt
    // component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Before attach, or after detach with the flag off, there is no context to wrap, so null is
    // returned as a plain fragment would.
    if (super.getContext() == null && !contextWrapperReady) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
