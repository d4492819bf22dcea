/*
 * Responds when a Material toggle group changes its checked button, for two screens. Kind 0 turns
 * the challenge editor's checked button into a tab number in its view model and redraws the
 * calendar. Any other kind records whether the primary button is checked. When it is, the kind
 * clears the chosen primary emotions, and it always refreshes them.
 */
package app.clicks;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    // Selects which screen's toggle group this listener serves.
    public final int kind;

    /**
     * The AddOrEditChallengeFragment for kind 0, the AddEmotionReactionActivity for any other
     * kind.
     */
    public final Object target;

    public ToggleCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        int tab;
        switch (this.kind) {
            case 0:
                AddOrEditChallengeFragment addOrEditChallengeFragment = (AddOrEditChallengeFragment) this.target;
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                Intrinsics.checkNotNullParameter(addOrEditChallengeFragment, "this$0");
                // Unchecked events are ignored, so a switch that unchecks one button and checks
                // another updates the tab once.
                if (isChecked) {
                    // The custom id gives tab 3, month gives 2 and week gives 1. Any other id
                    // keeps the previous tab but still refreshes the calendar. The custom id comes
                    // from the Material library's R class; month and week come from the app's R
                    // class.
                    if (checkedId == R.id.custom) {
                        tab = 3;
                        addOrEditChallengeFragment.getViewModel().selectedTab = tab;
                    } else if (checkedId != com.syvonix.winyourday.R.id.month) {
                        if (checkedId == com.syvonix.winyourday.R.id.week) {
                            tab = 1;
                            addOrEditChallengeFragment.getViewModel().selectedTab = tab;
                        }
                    } else {
                        tab = 2;
                        addOrEditChallengeFragment.getViewModel().selectedTab = tab;
                    }
                    addOrEditChallengeFragment.refreshCalendar();
                }
                break;
            default:
                AddEmotionReactionActivity addEmotionReactionActivity = (AddEmotionReactionActivity) this.target;
                int reactionNoId = AddEmotionReactionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(addEmotionReactionActivity, "this$0");
                // Only a checking event changes isPrimary. An unchecking event keeps the old
                // value.
                if (isChecked) {
                    addEmotionReactionActivity.getJourneyViewModel().isPrimary = checkedId == com.syvonix.winyourday.R.id.primary;
                }
                // Runs on every event, checked or not. For example, checking primary sets
                // isPrimary to true, so the emotion list is posted empty and the id set is
                // cleared. The list change is applied later on the main thread, while the clear
                // happens at once.
                if (addEmotionReactionActivity.getJourneyViewModel().isPrimary) {
                    AddJourneyEntryViewModel journeyViewModel = addEmotionReactionActivity.getJourneyViewModel();
                    journeyViewModel.primaryEmotions.postValue(CollectionsKt.emptyList());
                    journeyViewModel.primaryEmotionIds.clear();
                }
                // Called on every event, even when nothing was cleared.
                addEmotionReactionActivity.updatePrimaryEmotions();
                break;
        }
    }
}
