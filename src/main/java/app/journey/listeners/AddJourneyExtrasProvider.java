package app.journey.listeners;

import androidx.fragment.app.Fragment;

/**
 * Supplies creation extras from the hosting activity; throws if the fragment is detached.
 */
public final class AddJourneyExtrasProvider extends q8.i_2 implements p8.a_2 {

    private final Fragment fragment;

    public AddJourneyExtrasProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public final Object j() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
