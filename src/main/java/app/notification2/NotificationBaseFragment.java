/*
 * Hilt base of NotificationHomeFragment: swaps in a component-aware context wrapper and injects
 * the fragment through HomeFragmentCallback once it is attached. Either onAttach overload builds
 * the wrapper and injects, and the injected flag keeps this to one time. getContext and the layout
 * inflater hand out wrappers, so views and later lookups see Hilt's context. The fragment
 * component is built lazily under componentLock and kept for the fragment's life.
 */
package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class NotificationBaseFragment extends Fragment
        implements GeneratedComponentManager {
    /**
     * Created from the host context on first attach and then kept; getContext returns it instead
     * of the raw context.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Holds whether the get-context fix is disabled. When true, getContext keeps returning the
     * wrapper after the fragment detaches instead of null.
     */
    public boolean hasHiltContext;
    public boolean injected = false;

    public NotificationBaseFragment() {}

    public NotificationBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this
            );
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A kept wrapper must belong to the activity now attaching, so a fragment reattached to a
        // different activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads can run for one attach. The flag keeps injection to one time.
        if (!injected) {
            injected = true;
            ((HomeFragmentCallback) this.generatedComponent()).bindHomeFragment((NotificationHomeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment, so Hilt views in the layout
        // can reach the fragment component.
        return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached with the fix enabled; otherwise the wrapper is built if
        // needed and returned.
        if (super.getContext() == null && !hasHiltContext) return null;
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!injected) {
            injected = true;
            ((HomeFragmentCallback) this.generatedComponent()).bindHomeFragment((NotificationHomeFragment) this);
        }
    }
}
