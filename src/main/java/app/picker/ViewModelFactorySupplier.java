/*
 * Supplies the host activity's default view-model factory to a lazy view-model lookup.
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
package app.picker;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Object invoke() {

        final Fragment requireActivity = this.fragment;

        return requireActivity.requireActivity().getDefaultViewModelProviderFactory();

    }
}
