/*
 * Zero-argument function that runs the wrapped fragment provider and casts its result to
 * ViewModelStoreOwner; wrapped in a Lazy, it yields the owner used for AddTodayMoodViewModel.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SelectedDayTaskBottomSheet$ViewModelStoreOwnerProvider extends Lambda implements Function0 {
    public final Function0 provider;

    public SelectedDayTaskBottomSheet$ViewModelStoreOwnerProvider(SelectedDayTaskBottomSheet$FragmentProvider fragmentProvider) {
        super(0);
        this.provider = fragmentProvider;
    }

    @Override // functions.Function0
    public final Object invoke() {
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
