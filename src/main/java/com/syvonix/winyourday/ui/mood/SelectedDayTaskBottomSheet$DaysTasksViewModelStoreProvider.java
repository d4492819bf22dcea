/*
 * Zero-argument function that returns the hosting activity's ViewModelStore, so
 * GetDaysTasksViewModel lives at activity scope, outlives the sheet and can be reached by other
 * fragments of the same activity.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


public final class SelectedDayTaskBottomSheet$DaysTasksViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$DaysTasksViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
