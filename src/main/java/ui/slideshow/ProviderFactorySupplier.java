/*
 * Function object whose invoke returns the host activity's default ViewModelProvider factory;
 * requireActivity throws IllegalStateException when the fragment is detached.
 */
package ui.slideshow;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ProviderFactorySupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {

        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();

    }

    public ProviderFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
