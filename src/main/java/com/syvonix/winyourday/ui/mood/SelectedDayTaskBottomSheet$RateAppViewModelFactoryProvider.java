package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import functions.Function0;

import internal.Lambda;

/**
 * Supplies the factory that builds RateAppViewModel. ViewModelLazy asks for it only on the first
 * getValue(), so the fragment must be attached then.
 */
public final class SelectedDayTaskBottomSheet$RateAppViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$RateAppViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = androidx.fragment.app.a_2.h(this.fragment, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
