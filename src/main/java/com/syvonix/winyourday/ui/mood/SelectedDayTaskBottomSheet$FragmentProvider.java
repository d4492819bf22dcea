/*
 * Zero-argument function that returns the fragment it was built with; the bottom sheet wraps it as
 * its lazy ViewModelStoreOwner, which scopes AddTodayMoodViewModel to the sheet itself.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SelectedDayTaskBottomSheet$FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public SelectedDayTaskBottomSheet$FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        return this.fragment;
    }
}
