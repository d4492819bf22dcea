package com.syvonix.winyourday.ui.sortemotionlist;

import a2.DateUtils;

import androidx.fragment.app.Fragment;

import p8.Function0;

import q8.Lambda;

/**
 * Supplies the ViewModelStore for the fragment's viewModelLazy. It runs only when the ViewModel is
 * first requested.
 */
public final class FragmentViewModelStoreProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentViewModelStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return DateUtils.getViewModelStore(fragment, "requireActivity().viewModelStore");
    }
}
