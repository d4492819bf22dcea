/*
 * Base class that MyTasksFragment extends so Hilt can inject it. It owns the fragment's component
 * manager, hands out a context wrapper tied to that component, and lets view models come from
 * Hilt's factory. It injects MyTasksFragment through MyTasksFragmentInjector on attach.
 * ensureContextWrapper must run before the wrapper is read, and each onAttach and getContext call
 * it first.
 */
package app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.home.MyTasksFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltMyTasksFragmentBase extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  public boolean contextChecked;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check avoids taking the lock on every call once the volatile manager is set; the
    // inner one, under componentLock, keeps a single manager when threads race.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host context and the flag set in ensureContextWrapper false, this behaves like a
    // plain detached fragment and returns null.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A second attach is accepted only when the existing wrapper resolves to the same activity, so
    // the fragment cannot be carried over to another one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((MyTasksFragmentInjector) generatedComponent()).injectMyTasksFragment(((MyTasksFragment) this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // When a host activity exists, super.onAttach(context) has already run the Activity overload
    // and set injected, so this branch injects only when that did not happen.
    if (!injected) {
      injected = true;
      ((MyTasksFragmentInjector) generatedComponent()).injectMyTasksFragment(((MyTasksFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the fragment get a context wrapped for this fragment instead of the
    // activity's plain inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public HiltMyTasksFragmentBase() {
    super();
  }

  public HiltMyTasksFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
