/*
 * Zero-argument function that returns the ViewModelStore of the lazily resolved owner, which the
 * bottom sheet sets to itself, so AddTodayMoodViewModel is tied to the sheet's lifetime rather
 * than the activity's.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class SelectedDayTaskBottomSheet$OwnerViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public SelectedDayTaskBottomSheet$OwnerViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
        // Throws if the owner reports no store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
