/*
 * Keyboard action handler shared by the add-mood sheet and the add-note sheet, picking its target
 * by the action code. It reacts only to the done key; every other key returns false, leaving the
 * event to the keyboard's default handling. On done it saves the mood, or the day's note or
 * reward, shows a toast and closes the sheet.
 */
package app.mood;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

import binding.AddTodaysNoteBottomSheetBinding;
import app.data.MoodData;

public final class NoteEditorActionListener implements TextView.OnEditorActionListener
{
    /**
     * Typed as the common base; each branch casts it to its own sheet class, so the action code
     * must match the sheet passed in or the cast throws.
     */
    public final BottomSheetDialogFragment fragment;
    public final int action;

    public NoteEditorActionListener(BottomSheetDialogFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    // 0: save the mood on "done", anything else: save the note or reward on "done"
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (action)
        {
            case 0:
            {
                final var fragment = (AddTodayMoodBottomSheet) this.fragment;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    final var database = fragment.getDatabase();

                    final var start = fragment.getViewModel().calendar.getTimeInMillis();
                    // The comment is taken from the view model's note, not read from a text field.
                    final var comment = fragment.getViewModel().note;
                    final var score = fragment.getViewModel().moodValue;

                    final var data = new MoodData(score, start, comment);
                    database.insertOrUpdateTodayMood(data);
                    Toast.makeText(fragment.requireActivity(), R.string.mood_saved, Toast.LENGTH_LONG).show();

                    fragment.dismiss();
                    // Returning true consumes the done key.
                    return true;
                }

                // Any non-done key leaves the switch and returns false.
                break;
            }

            default:
            {
                final var fragment = (AddNoteBottomSheet) this.fragment;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    var database = fragment.getDataBaseHandler();

                    long entryTime = fragment.entryTime;
                    AddTodaysNoteBottomSheetBinding binding = fragment.binding;
                    // The note text is read straight from the binding's comment field.
                    String note = String.valueOf(((TextInputEditText) binding.commentTextEdit).getText());
                    // isReward decides whether the text is stored as the day's reward or its note.
                    database.setDayText(entryTime, note, fragment.isReward);

                    // The same flag picks the toast text, reward_saved or note_saved.
                    int message = fragment.isReward ? R.string.reward_saved : R.string.note_saved;
                    Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_LONG).show();

                    fragment.dismiss();
                    return true;
                }
            }
        }

        return false;
    }
}
