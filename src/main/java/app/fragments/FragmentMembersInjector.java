package app.fragments;

import com.syvonix.winyourday.ui.rateapp.RateAppDialogFragment;

/**
 * The Hilt base of RateAppDialogFragment casts the fragment's generated component to this type to
 * inject it.
 */
public interface FragmentMembersInjector {
    void inject(RateAppDialogFragment fragment);
}
