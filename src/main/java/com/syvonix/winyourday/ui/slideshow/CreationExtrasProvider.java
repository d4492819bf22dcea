/*
 * A zero-argument function that returns the host activity's default ViewModel creation extras.
 * FragmentSlideRecurringBottomSheet passes it to createViewModelLazy together with the store and
 * factory providers.
 */
package com.syvonix.winyourday.ui.slideshow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run only while it is attached.
        CreationExtras extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
