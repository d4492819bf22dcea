/*
 * Holds the rate-prompt state shared by the prompt sheet and showIfDue: dialogState selects what
 * the sheet shows or does, reviewDone tells onDismiss whether an answer was given, and the two
 * flags mark a good moment to prompt.
 */
package com.syvonix.winyourday.ui.rateapp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RateAppViewModel extends ViewModel {
    public final MutableLiveData<ReviewPrompt> dialogState;
    public final MutableLiveData<Boolean> reviewDone;
    public boolean reviewShown;
    /** Set when the user won a day; also a good moment for the prompt. */
    public boolean dayWon;

    public RateAppViewModel(){
        MutableLiveData<ReviewPrompt> dialogState = new MutableLiveData<>();
        dialogState.setValue(ReviewPrompt.DO_YOU_LIKE);
        this.dialogState = dialogState;

        MutableLiveData<Boolean> reviewDone = new MutableLiveData<>();
        reviewDone.setValue(false);
        this.reviewDone = reviewDone;
    }

    /** Accessors of reviewShown for Kotlin callers that write isReviewShown. */
    public final boolean isReviewShown() {
        return reviewShown;
    }

    public final void setReviewShown(boolean reviewShown) {
        this.reviewShown = reviewShown;
    }

    public final boolean isDoYouLikeState() {
        return dialogState.getValue() == ReviewPrompt.DO_YOU_LIKE;
    }

    /**
     * The sheet switches on ordinal, so this declaration order is part of its behavior.
     */
    public enum ReviewPrompt {
        DO_YOU_LIKE,
        WOULD_YOU_LIKE_TO_REVIEW,
        WOULD_YOU_LIKE_TO_GIVE_FEEDBACK,
        NOT_NOW,
        NO_THANKS,
        GOOGLE_REVIEW,
        SHOW_EMAIL
    }
}
