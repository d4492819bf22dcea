/*
 * Gives the activity's default factory to the lazy that builds AddJourneyEntryViewModel in
 * SelectAssociatedEmotionsFragment.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JourneyFactoryProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public JourneyFactoryProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws if the fragment is detached when invoked.
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
