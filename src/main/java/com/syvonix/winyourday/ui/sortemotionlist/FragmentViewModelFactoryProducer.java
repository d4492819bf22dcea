/*
 * Supplies, on each invoke, the host activity's default ViewModel provider factory;
 * requireActivity throws IllegalStateException if the fragment has no host at that moment.
 */
package com.syvonix.winyourday.ui.sortemotionlist;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelFactoryProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentViewModelFactoryProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
