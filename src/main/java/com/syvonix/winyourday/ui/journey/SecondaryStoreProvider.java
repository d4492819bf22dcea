/*
 * Hands the activity's view model store to the lazy emotions view model, so that view model lives
 * in, and is shared through, this activity's store.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Store provider
public final class SecondaryStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public SecondaryStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Throws if the activity returns a null store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
