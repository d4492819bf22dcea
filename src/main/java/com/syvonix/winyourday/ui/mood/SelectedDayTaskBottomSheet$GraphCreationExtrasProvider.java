/*
 * Zero-argument function that returns the hosting activity's default ViewModel creation extras
 * each time it runs, for the GraphViewModel lazy of SelectedDayTaskBottomSheet.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SelectedDayTaskBottomSheet$GraphCreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$GraphCreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // ViewModel is first resolved.
        CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return defaultViewModelCreationExtras;
    }
}
