/*
 * Function object that, on each invoke, returns the host activity's default view model creation
 * extras; requireActivity throws IllegalStateException when the fragment is not attached.
 */
package ui.slideshow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasSupplier extends Lambda implements Function0 {


    public final Fragment fragment;


    @Override
    public final Object invoke() {

        FragmentActivity activity = this.fragment.requireActivity();

        return activity.getDefaultViewModelCreationExtras();

    }

    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
