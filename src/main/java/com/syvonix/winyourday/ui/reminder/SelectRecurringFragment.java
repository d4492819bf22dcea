/*
 * Shows the recurring-day options layout through data binding and gives it the RecurringDaysModel.
 * onCreateView inflates the layout and keeps the binding. onViewCreated, which runs after it,
 * hands the binding the view model. The lazy resolves that model from the activity's store,
 * factory and creation extras, so callers that go through the same activity share one instance.
 */
package com.syvonix.winyourday.ui.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.syvonix.winyourday.R;

import app.binding.RecurringOptionsBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.reminder.injection.HiltSelectRecurringFragment;
import app.reminder.injection.RecurringDaysModel;

public final class SelectRecurringFragment extends HiltSelectRecurringFragment {
    /**
     * Set in onCreateView and read in onViewCreated; it is null before the view exists.
     */
    public RecurringOptionsBinding binding;
    public final ViewModelLazy viewModel;

    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public CreationExtrasProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    public SelectRecurringFragment() {
        // The providers call requireActivity only when the lazy is first read, in onViewCreated,
        // by which time the fragment is attached.
        ViewModelLazy viewModels = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecurringDaysModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));
        this.viewModel = viewModels;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecurringOptionsBinding recurringOptionsBinding = this.binding;
        // Binds the layout's viewModel variable after inflation, so its expressions read the
        // activity-scoped model.
        recurringOptionsBinding.setViewModel((RecurringDaysModel) viewModel.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LayoutInflater layoutInflater2 = getLayoutInflater();
        // Inflated with no parent and not attached, since the fragment manager adds the returned
        // root to the container itself.
        RecurringOptionsBinding inflate = (RecurringOptionsBinding) DataBindingUtil.inflate(layoutInflater2, R.layout.fragment_select_recurring, null, false);
        this.binding = inflate;
        View view = inflate.getRoot();
        return view;
    }
}
