/*
 * Gives the task-picker fragment its Hilt dependencies. On attach it wraps the host context,
 * builds the fragment component lazily and injects the fragment once. getContext and
 * onGetLayoutInflater return the wrapped context, so views and lookups go through the component's
 * context, and the view-model factory is routed through Hilt's default factories. Both attach
 * paths call initContextWrapper before injecting, so the wrapper exists when injection runs.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link SelectTaskForChallengeFragment}: wraps the fragment's context and injects the fragment when it gets attached.
 */
public abstract class SelectTaskBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation in generatedComponent() hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public boolean isHiltContext;

    public SelectTaskBaseFragment() {
        super();
    }

    /**
     * @param resourceId layout id to inflate as view
     */
    public SelectTaskBaseFragment(int resourceId) {
        super(resourceId);
    }

    /**
     * Getter for the generated component for this fragment
     *
     * @return generated component
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the unlocked test skips the lock once the manager exists, and
        // the second test inside the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // The wrapper is built only once. The fix-disabled flag is read at that same moment and is
        // not read again afterwards.
        if (componentContext == null) {
            Context realContext = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(realContext, this);

            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, and unless the fix is disabled this returns
        // null. Otherwise the wrapper is created on demand and returned.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check if we're in the same context
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        // The androidx onAttach(Context) can also call this overload, so the flag lets only the
        // first attach path inject. The cast requires this instance to be a
        // SelectTaskForChallengeFragment.
        if (!injected) {
            injected = true;
            ((SelectTaskInjector) generatedComponent()).injectFragment(((SelectTaskForChallengeFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the
        // component context instead of the plain activity context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SelectTaskInjector) generatedComponent()).injectFragment(((SelectTaskForChallengeFragment) this));
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models created for this fragment can receive
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
