/*
 * Supplies the host activity's ViewModelStore, so any view model looked up through it is scoped to
 * the activity rather than to the fragment.
 */
package app.picker;


import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public Object invoke() {
        Fragment requireActivity = this.fragment;

        return requireActivity.requireActivity().getViewModelStore();
    }
}
