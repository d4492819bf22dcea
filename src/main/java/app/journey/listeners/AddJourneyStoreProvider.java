/*
 * Returns the host activity's view-model store, so the sheet's add-journey view model is scoped to
 * the activity and outlives the sheet's own view.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AddJourneyStoreProvider extends Lambda implements Function0 {

    private final Fragment fragment;

    public AddJourneyStoreProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public final Object invoke() {
        return fragment.requireActivity().getViewModelStore();
    }
}
