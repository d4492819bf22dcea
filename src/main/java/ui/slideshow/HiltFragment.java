/*
 * Fragment base bound to a Hilt fragment component. The component manager is built lazily under
 * componentLock, and the context wrapper on the first attach or getContext call. Injection runs
 * once, through SlideFragmentInjector, on the first attach. The inflater and the default view
 * model factory are wrapped so that views and view models reach the same component.
 */
package ui.slideshow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/** This is a Fragment base class used in lieu of {@link Fragment} so that Hilt can be used. */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Null until initContextWrapper first runs, and never replaced afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set from Hilt's flag; when true, getContext keeps returning componentContext after the host
     * context goes away.
     */
    public boolean hasParentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /** Returns the Hilt managed {@link ViewComponentManager.FragmentContextWrapper} */
    @Override
    public final Context getContext() {
        // Before any attach both conditions hold, so callers get null, as with a plain Fragment.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        this.initContextWrapper();

        return this.componentContext;
    }

    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();

        // Casting this to ThirdSlideFragment means any other subclass throws ClassCastException
        // here on first attach.
        if (!this.injected) {
            this.injected = true;
            ((SlideFragmentInjector) this.generatedComponent()).injectThirdSlideFragment((ThirdSlideFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Guards against reattaching to another activity: the kept wrapper must resolve to the
        // activity that is now attaching.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Object generatedComponent = this.generatedComponent();
            ((SlideFragmentInjector) generatedComponent).injectThirdSlideFragment((ThirdSlideFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone's context is a Hilt wrapper built from the inflater and this fragment, so
        // inflated views can look up this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles the view models it knows, and the super factory is passed in as
        // the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus a second null check inside the lock give a single manager across
        // threads.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

}
