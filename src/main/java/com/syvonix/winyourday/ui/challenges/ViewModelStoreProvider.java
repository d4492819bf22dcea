/*
 * Returns the host activity's ViewModelStore, so view models kept in it are shared by that
 * activity's fragments and outlive this fragment's own lifecycle.
 */
package com.syvonix.winyourday.ui.challenges;


import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
