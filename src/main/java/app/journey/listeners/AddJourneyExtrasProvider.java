/*
 * Returns the host activity's default view-model creation extras when invoked, so the sheet's
 * lazily created add-journey view model is built with the activity's extras.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AddJourneyExtrasProvider extends Lambda implements Function0 {

    private final Fragment fragment;

    public AddJourneyExtrasProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
