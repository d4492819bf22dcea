/*
 * Returns the hosting activity's default view model creation extras each time it is invoked, for a
 * view model scoped to that activity.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmotionsExtrasProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public EmotionsExtrasProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws if the fragment is not attached when this runs.
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
