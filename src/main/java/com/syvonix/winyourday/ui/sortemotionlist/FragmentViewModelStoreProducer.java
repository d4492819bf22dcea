/*
 * Supplies, on each invoke, the host activity's ViewModelStore, so ViewModels obtained through it
 * live as long as the activity, not the fragment.
 */
package com.syvonix.winyourday.ui.sortemotionlist;


import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentViewModelStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getViewModelStore();
    }
}
