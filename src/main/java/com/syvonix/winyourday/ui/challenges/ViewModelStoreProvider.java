package com.syvonix.winyourday.ui.challenges;

import shortcuts.DateUtils;

import androidx.fragment.app.Fragment;

import functions.Function0;

import intrinsics.Lambda;

/**
 * The store is looked up on each call, not at construction, so the fragment must be attached by
 * then.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return DateUtils.getViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
