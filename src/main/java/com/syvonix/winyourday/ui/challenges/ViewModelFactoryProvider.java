/*
 * Supplies a view model factory on demand by delegating to
 * FragmentExtensions.getDefaultViewModelFactory with the fragment and a label string that names
 * the activity's default factory.
 */
package com.syvonix.winyourday.ui.challenges;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return FragmentExtensions.getDefaultViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
