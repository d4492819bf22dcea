/*
 * Click handler for the add-mood sheet, choosing by its action code between showing help, opening
 * a date picker, and saving the mood. The picker opens at the view model's current date and feeds
 * the picked date back through DatePickedListener. Saving builds a MoodData from the slider score,
 * the view model's date and the comment field, then stores it, confirms and closes.
 */
package app.mood;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

import app.clicks.DateSelectionListener;
import app.data.MoodData;
import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;

public final class MoodDialogClickListener implements View.OnClickListener
{
    public final AddTodayMoodBottomSheet fragment;
    public final int action;

    public MoodDialogClickListener(AddTodayMoodBottomSheet fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    // 0: show the info sheet, 1: pick a date, anything else: save the mood
    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                final var fragment = this.fragment;
                final var info = new InfoBottomSheet();
                info.info = InfoContentType.INFO_ADD_TODAY_MOOD_BOTTOM_SHEET;
                info.show(fragment.getChildFragmentManager(), "InfoBottomSheet");
                break;
            }

            case 1:
            {
                final var fragment = this.fragment;

                // The date currently held by the view model's calendar, in milliseconds.
                final var start = fragment.getViewModel().calendar.getTimeInMillis();

                final var constraintsBuilder = new CalendarConstraints.Builder();
                // Opens the picker at the month of that date.
                constraintsBuilder.setOpenAt(start);

                final var picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
                // The picked date is passed through DateSelectionListener to DatePickedListener,
                // which reloads the sheet's mood for it.
                picker.addOnPositiveButtonClickListener(new DateSelectionListener(1, new DatePickedListener(fragment)));
                picker.show(fragment.getChildFragmentManager(), MaterialDatePicker.class.getCanonicalName());
                break;
            }

            default:
            {
                final var fragment = this.fragment;

                final var database = fragment.getDatabase();
                final var start = fragment.getViewModel().calendar.getTimeInMillis();

                final var binding = fragment.binding;
                // String.valueOf copies the field's current text into a String.
                final var comment = String.valueOf(binding.commentInput.getText());

                final var score = fragment.getViewModel().moodValue;

                // The calendar time is the stored date, so saving again for the same day goes
                // through insertOrUpdateTodayMood.
                final var data = new MoodData(score, start, comment);
                database.insertOrUpdateTodayMood(data);

                // Scores of 80 or more set reviewShown on the rate-app view model; a score of 80
                // sets it, while 79 leaves it unchanged.
                if (fragment.getViewModel().moodValue >= 80) fragment.rateAppViewModel.getValue().reviewShown = true;

                Toast.makeText(fragment.requireActivity(), R.string.mood_saved, Toast.LENGTH_LONG).show();
                fragment.dismiss();
                break;
            }
        }
    }
}
