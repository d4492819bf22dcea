/*
 * Base that ties a bottom sheet dialog fragment to a Hilt fragment component. The component
 * manager is built lazily, once, under componentLock. The context wrapper is built on the first
 * attach or getContext call. Injection runs once, on the first attach through either onAttach
 * overload. The inflater and the default view model factory are wrapped so that inflated views and
 * view models reach that component.
 */
package ui.slideshow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

/** This is a BottomSheetDialogFragment base class used so that Hilt can be used. */
public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /** Returns the Hilt managed {@link ViewComponentManager.FragmentContextWrapper} */
    @Override
    public final Context getContext() {
        // With no host context, null is returned unless hasParentContext is set; in that case the
        // wrapper kept from an earlier attach is returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }

        this.initContextWrapper();

        return this.componentContext;
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper, so it stays bound to the first host context.
        if (this.componentContext == null) {
            Context context = super.getContext();

            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);

            // hasParentContext is true only when Hilt's flag reports the getContext fix as
            // disabled.
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public
    HiltBottomSheetFragment() {
    }

    public HiltBottomSheetFragment(int theme) {
        super(theme);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();

        // The flag keeps injection to a single run even when both onAttach overloads are reached.
        if (!this.injected) {
            this.injected = true;
            // The component must implement RecurringBottomSheetInjector and this must be a
            // FragmentSlideRecurringBottomSheet; otherwise these casts throw ClassCastException.
            RecurringBottomSheetInjector injector = (RecurringBottomSheetInjector) this.generatedComponent();
            FragmentSlideRecurringBottomSheet sheet = (FragmentSlideRecurringBottomSheet) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Fails if a wrapper already exists and belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RecurringBottomSheetInjector injector = (RecurringBottomSheetInjector) this.generatedComponent();
            FragmentSlideRecurringBottomSheet sheet = (FragmentSlideRecurringBottomSheet) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentManager is volatile, so a thread that sees it non-null
        // sees a fully built manager, and only one manager is ever made.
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

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasParentContext;
    public boolean injected = false;
}
