/*
 * Adds Hilt injection to a plain settings Fragment. On first attach it wraps the host context,
 * lazily builds the fragment component and injects the fragment once, and after that getContext,
 * inflation and the default ViewModel factory all go through Hilt. Injection casts this to
 * SettingsFragment, so any other subclass fails on attach.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.settings.SettingsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SettingsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    /**
     * Taken from the Hilt flag when the wrapper is made. When true, getContext still returns the
     * wrapper after the fragment's own context is gone.
     */
    public boolean contextWrapperReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Needed because androidx's onAttach(Context) calls onAttach(Activity), so both overrides run
     * in one attach and only the first one injects.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so at most one manager is created even if
        // two threads arrive together.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to another activity would leave the wrapper built for the first one, so the
        // state check throws instead.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SettingsInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }


    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SettingsInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }


    public SettingsFragmentBase() {
        super();
    }


    /**
     * Passes a layout id to Fragment, which then inflates it in its default onCreateView.
     */
    public SettingsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }


    @CallSuper
    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, or after detach unless the flag is set, as a plain fragment
        // would.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }


    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The ViewModel factory is wrapped so that Hilt can build the view models this fragment
        // requests, with the default factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
