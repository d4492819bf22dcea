/*
 * Handles clicks on the reaction screen's option controls, with the mode passed at construction
 * choosing the response on AddEmotionReactionActivity. Modes 0 and 1 show an InfoBottomSheet about
 * the trigger or the secondary reaction. Mode 2 opens a time picker preset to the activity
 * calendar's hour and minute, and passes the result to an IndexedClickListener. Any other mode
 * sets the view model's hasChanged flag to true before opening EmotionsBottomSheet. In
 * AssociatedEmotionAdapter, true makes the rows read and write primaryEmotionIds. This is the
 * opposite of what ReactionActionClickListener's default branch does.
 */
package app.journey.listeners;

import app.clicks.IndexedClickListener;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

import java.util.Calendar;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final AddEmotionReactionActivity activity;

    public ReactionOptionClickListener(AddEmotionReactionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        AddEmotionReactionActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InfoBottomSheet bottomSheet = new InfoBottomSheet();

                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_TRIGGER;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");

                bottomSheet.show(fragmentManager, "InfoBottomSheet");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InfoBottomSheet bottomSheet = new InfoBottomSheet();

                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_SECONDARY_REACTION;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");

                bottomSheet.show(fragmentManager, "InfoBottomSheet");
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // In MaterialTimePicker, 1 is the 24-hour clock and 0 the 12-hour clock, so the
                // picker follows the device's 24-hour setting. HOUR_OF_DAY is 0 to 23 whichever
                // format is used.
                MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                        .setTimeFormat(DateFormat.is24HourFormat(activity) ? 1 : 0)
                        .setHour(activity.calendar.get(Calendar.HOUR_OF_DAY))
                        .setMinute(activity.calendar.get(Calendar.MINUTE))
                        .build();
                // The positive button is handled by IndexedClickListener mode 5, which receives
                // both the activity and this picker.
                timePicker.addOnPositiveButtonClickListener(new IndexedClickListener(5, activity, timePicker));
                timePicker.show(activity.getSupportFragmentManager(), MaterialTimePicker.class.getCanonicalName());

                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The flag must be set before the sheet is shown, so its rows bind against
                // primaryEmotionIds.
                activity.getJourneyViewModel().hasChanged = true;

                EmotionsBottomSheet emotionsSheet = new EmotionsBottomSheet();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");

                emotionsSheet.show(fragmentManager, "AddAssociatedEmotionsBottomSheet");
                break;
            }
        }
    }

}
