/*
 * Function object whose invoke returns the host activity's ViewModelStore, so view models created
 * with it are kept, and shared, at activity scope; it throws when the fragment is detached.
 */
package ui.slideshow;


import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {

        return this.fragment.requireActivity().getViewModelStore();

    }

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
