/*
 * Base for the graph fragment that wires it into Hilt. It wraps the fragment's context so Hilt can
 * resolve the fragment component, and creates that component lazily. It injects the fragment once
 * on attach, and hands the framework Hilt's view model factory and a wrapped layout inflater. The
 * context wrapper is built on the first attach or getContext call and reused afterwards.
 */
package app.graph;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.graph.GraphFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class GraphFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Created once from the host context by initContextWrapper and returned by getContext in place
     * of the raw context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Holds the FragmentGetContextFix flag for this context. When true, getContext keeps returning
     * the wrapper even after the host context is gone.
     */
    public boolean contextWrapperReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    // Set before injecting so that the fragment is injected only once.
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no host context and the flag is false, matching
        // Fragment's own null result while detached.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public GraphFragmentBase() {
        super();
    }

    public GraphFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Runs only while no wrapper exists, so later calls keep the first wrapper, which
            // stays tied to the first host context.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory so Hilt view models receive their dependencies,
        // while other view models still go through the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to another activity while the first wrapper is kept would leave the fragment
        // bound to the old context, so this throws IllegalStateException instead.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The cast below needs the generated component to implement GraphFragmentInjector, and
        // this instance to be a GraphFragment.
        if (!injected) {
            injected = true;
            ((GraphFragmentInjector) generatedComponent()).injectFragment((GraphFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((GraphFragmentInjector) generatedComponent()).injectFragment((GraphFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone with the wrapped context lets views created for this fragment
        // reach its Hilt component.
        LayoutInflater result = layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return result;
    }
}
