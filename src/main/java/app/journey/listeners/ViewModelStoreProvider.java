/*
 * Supplies the hosting activity's view model store, so a view model created through it is held by
 * the activity.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws when the fragment is detached.
        return fragment.requireActivity().getViewModelStore();
    }
}
