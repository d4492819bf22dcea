package com.syvonix.winyourday.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * State of the home list that outlives its view: dayState is true once today is won, which
 * switches the list header to the achievements wording.
 */
public final class HomeViewModel extends ViewModel {
    public boolean dayState;
}
