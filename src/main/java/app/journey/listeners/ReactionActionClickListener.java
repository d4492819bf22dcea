/*
 * Handles clicks on the emotion reaction screen, with the action code chosen at construction
 * selecting one of four responses on the AddEmotionReactionActivity. Action 0 saves the reaction.
 * Action 1 shows the info sheet for the primary reaction. Action 2 opens a date picker preset to
 * the activity's calendar. Any other value clears the view model's hasChanged flag and then opens
 * EmotionsBottomSheet. That flag is what AssociatedEmotionAdapter reads to choose between the view
 * model's two id lists.
 */
package app.journey.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

import app.clicks.MultiDateSelectionListener;
import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionActionClickListener implements View.OnClickListener {
    public final int action;
    public final AddEmotionReactionActivity activity;

    public ReactionActionClickListener(AddEmotionReactionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        AddEmotionReactionActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.saveReaction();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InfoBottomSheet bottomSheet = new InfoBottomSheet();

                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_PRIMARY_REACTION;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");

                bottomSheet.show(fragmentManager, "InfoBottomSheet");
                break;
            }

            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Milliseconds from the activity's calendar, so the picker opens on the date
                // already chosen.
                long timeInMillis = activity.calendar.getTimeInMillis();

                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setSelection(timeInMillis)
                        .build();
                AddEmotionReactionDateSelectedAction dateSelectedAction = new AddEmotionReactionDateSelectedAction(activity);

                // A confirmed date goes through MultiDateSelectionListener mode 1 to
                // AddEmotionReactionDateSelectedAction, which is built for this activity.
                picker.addOnPositiveButtonClickListener(new MultiDateSelectionListener(1, dateSelectedAction));
                picker.show(activity.getSupportFragmentManager(), MaterialDatePicker.class.getCanonicalName());

                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The flag is set before the sheet is shown, so the first bind already uses the
                // intended list. In AssociatedEmotionAdapter, false selects secondaryEmotionIds.
                activity.getJourneyViewModel().hasChanged = false;

                EmotionsBottomSheet emotionsSheet = new EmotionsBottomSheet();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                emotionsSheet.show(fragmentManager, "AddAssociatedEmotionsBottomSheet");
                break;
            }
        }
    }
}
