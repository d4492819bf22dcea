/*
 * Click handler for the add-mood sheet that either opens mood settings or deletes the shown mood
 * from the database. The delete path removes rows by date, notifies the database's listeners, then
 * confirms with a toast and closes the sheet.
 */
package app.mood;

import android.view.View;
import android.widget.Toast;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

import app.data.DayEventListener;
import app.util.Logger;

public final class MoodDeleteClickListener implements View.OnClickListener
{
    public final AddTodayMoodBottomSheet fragment;
    public final int action;

    public MoodDeleteClickListener(AddTodayMoodBottomSheet fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    // 0: open the mood settings, anything else: delete the shown mood
    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                final var fragment = this.fragment;
                final var weekly = new MoodSettingsBottomSheet();
                weekly.show(fragment.getChildFragmentManager(), "MoodSettingsBottomSheet");
                break;
            }

            default:
            {
                final var fragment = this.fragment;

                final var data = fragment.getViewModel().moodData;

                // With no mood loaded nothing is deleted, yet the toast and dismiss below still
                // run.
                if (data != null)
                {
                    final var database = fragment.getDatabase();

                    final var date = data.date;
                    Logger.log("deleteMoodData: %d", date);
                    // Removes every todaysMoodDb row whose date equals the mood's date; for
                    // example, date 1700000000000 yields the clause date=1700000000000.
                    database.getReadableDatabase().delete("todaysMoodDb", "date=" + date, null);

                    // Each listener registered on the database gets onExit after the delete.
                    for (DayEventListener listener : database.listeners)
                    {
                        listener.onExit();
                    }
                }

                Toast.makeText(fragment.requireActivity(), R.string.mood_removed, Toast.LENGTH_LONG).show();
                fragment.dismiss();
                break;
            }
        }
    }
}
