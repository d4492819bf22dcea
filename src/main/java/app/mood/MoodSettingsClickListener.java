/*
 * Handles three clicks on the mood settings sheet, and the int code given at construction picks
 * which one. Code 0 shows an info sheet. Code 1 opens an emoji sheet whose callback stores a
 * non-null emoji as maxLabel and shows it in maxLabelText. Any other code saves the settings. The
 * save path reads both mood colors and both labels from the shared MoodSettingsViewModel and
 * writes them through the fragment's TaskDatabase. It stores the half-tasks toggle choice as a
 * boolean preference and recomputes the win status of the stored days. It then shows a toast and
 * closes the sheet.
 */
package app.mood;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.syvonix.winyourday.R;

import app.binding.MoodSettingsBinding;
import app.data.DateTasksAndNote;
import app.data.MoodSettings;
import app.data.TaskDatabase;
import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import app.picker.EmojiSheetFragment;
import app.prefs.AppPreferences;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.syvonix.winyourday.ui.mood.MoodSettingsViewModel;

import java.util.ArrayList;

public final class MoodSettingsClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 0 shows info, 1 picks the maxLabel emoji, and every other value
     * saves.
     */
    public final int action;
    public final MoodSettingsBottomSheet fragment;

    public MoodSettingsClickListener(MoodSettingsBottomSheet fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MoodSettingsBottomSheet fragment = this.fragment;
        switch (action) {
            case 0:
                int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                InfoBottomSheet infoSheet = new InfoBottomSheet();
                // The content type tells the info sheet which text to show, and it is set before
                // show().
                infoSheet.info = InfoContentType.INFO_ADD_MOOD_SETTINGS_BOTTOM_SHEET;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                infoSheet.show(childFragmentManager, "InfoBottomSheet");
                break;
            case 1:
                int defaultValue1 = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EmojiSheetFragment emojiSheet = new EmojiSheetFragment();
                emojiSheet.ownImageHandler = null;
                emojiSheet.emojiSelectedCallback = new Function2() {

                    @Override
                    public Object invoke(Object emojiArg, Object unicodeArg) {
                        String emoji = (String) emojiArg;
                        String unicode = (String) unicodeArg;
                        // A null emoji leaves the current maxLabel and its text view unchanged.
                        if (emoji != null) {
                            int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                            MoodSettingsViewModel model = fragment.getViewModel();
                            model.maxLabel = emoji;
                            MoodSettingsBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // The label view is refreshed from the view model after the write, so
                            // it shows the stored value.
                            binding.maxLabelText.setText(fragment.getViewModel().maxLabel);
                        }

                        return Unit.INSTANCE;
                    }
                };
                FragmentManager childFragmentManager1 = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager1, "childFragmentManager");
                emojiSheet.show(childFragmentManager1, "EmojiBottomSheet");
                break;
            default:
                int defaultValue2 = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TaskDatabase dataBaseHandler = fragment.dataBaseHandler;
                // If the fragment's database handler was never assigned, this throws
                // UninitializedPropertyAccessException before anything is written.
                if (dataBaseHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                    throw null;
                }
                // Arguments are passed as maxMood, minMood, maxLabel, minLabel. Swapping any two
                // would store the colors or labels under the wrong field.
                dataBaseHandler.insertOrUpdateMoodSettings(new MoodSettings(fragment.getViewModel().maxMood, fragment.getViewModel().minMood, fragment.getViewModel().maxLabel, fragment.getViewModel().minLabel));
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                MoodSettingsBinding binding1 = fragment.binding;
                Intrinsics.checkNotNull(binding1);
                // True only when half_tasks_done is the checked button. Any other checked button,
                // or none checked (View.NO_ID), stores false.
                AppPreferences.putBoolean(context, "PREFERENCES_HALF_DONE", binding1.toggleGroup.getCheckedButtonId() == R.id.half_tasks_done);
                TaskDatabase dataBaseHandler1 = fragment.dataBaseHandler;
                if (dataBaseHandler1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                    throw null;
                }

                // Settings and the preference are written first. Every stored day from date 0 is
                // then passed to updateDayWinStatus, before the toast and the dismiss.
                for (DateTasksAndNote it : (ArrayList<DateTasksAndNote>) dataBaseHandler1.getDaySummariesFrom(0L)) {
                    // updateDayWinStatus is called once per summary with that day's date, so the
                    // work grows with the number of stored days.
                    dataBaseHandler1.updateDayWinStatus(it.date);
                }

                // The toast is attached to the activity rather than to the sheet, so it stays
                // visible after the sheet is dismissed on the next line.
                Toast.makeText(fragment.requireActivity(), R.string.mood_settings_saved, Toast.LENGTH_LONG).show();
                fragment.dismiss();
        }
    }
}
