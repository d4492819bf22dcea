/*
 * Zero-argument function that returns the hosting activity's default ViewModelProvider.Factory,
 * with which the bottom sheet creates RateAppViewModel in the activity's store.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SelectedDayTaskBottomSheet$RateAppViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$RateAppViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // The factory is fetched on each call, so the current activity is used; if the fragment is
        // detached, requireActivity throws.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
