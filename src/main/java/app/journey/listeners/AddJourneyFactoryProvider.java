package app.journey.listeners;

import androidx.fragment.app.Fragment;

/**
 * Supplies the view model factory used to create AddJourneyEntryViewModel for this fragment.
 */
public final class AddJourneyFactoryProvider extends q8.i_2 implements p8.a_2 {

    private final Fragment fragment;

    public AddJourneyFactoryProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object j() {
        return androidx.fragment.app.a_2.h(fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
