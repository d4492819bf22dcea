/*
 * Zero-argument function that, each time it runs, returns the hosting activity's default ViewModel
 * creation extras for the GetDaysTasksViewModel lazy in SelectedDayTaskBottomSheet.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SelectedDayTaskBottomSheet$DaysTasksCreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$DaysTasksCreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run only after attach.
        CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return defaultViewModelCreationExtras;
    }
}
