/*
 * Returns the hosting activity's view model store, so a view model requested through it lives as
 * long as the activity and is shared with it.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.fragment.app.Fragment;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmotionsStoreProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public EmotionsStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
