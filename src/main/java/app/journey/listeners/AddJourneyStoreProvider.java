package app.journey.listeners;

import androidx.fragment.app.Fragment;

import app.utils.DateUtils;

/**
 * Supplies the view model store for AddJourneyEntryViewModel, built from the given fragment.
 */
public final class AddJourneyStoreProvider extends q8.i_2 implements p8.a_2 {

    private final Fragment fragment;

    public AddJourneyStoreProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public final Object j() {
        return DateUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore");
    }
}
