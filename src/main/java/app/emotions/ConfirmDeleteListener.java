/*
 * Handles a click in a confirmation dialog of the emotion editor, in one of two modes chosen by
 * fraud. Mode 0 hides the keyboard and closes the activity. Any other value removes the emotion
 * the view model currently holds: its icon file, then its rows in associatedDb, ownJourney and
 * tasksDb, with a decrementReactionCount call and onExit calls to the database's listeners in
 * between. A toast follows, and then the activity closes.
 */
package app.emotions;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import kotlin.jvm.internal.Intrinsics;
import app.util.Logger;
import app.view.ColorUtils;

import java.io.File;
import java.util.ArrayList;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    /**
     * Read only by onClick: 0 means leave without deleting, any other value means delete.
     */
    public final int fraud;
    public final AddOrEditEmotionActivity activity;

    public ConfirmDeleteListener(final AddOrEditEmotionActivity activity, int fraud)
    {
        this.fraud = fraud;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (fraud)
        {
            case 0:
                long noId = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ColorUtils.hideKeyboardFromActivity(activity);
                activity.finish();
                break;
            default:
                long id = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TaskData selectedTask = (TaskData) activity.getViewModel().emotion.getValue();
                // With no emotion loaded, nothing is deleted, but the toast below is still shown
                // and the activity still closes.
                if (selectedTask != null)
                {
                    TaskDatabase dbHandler = activity.getDataBaseHandler();
                    String fileName = selectedTask.iconPath;
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    // An empty path skips the file step. A failed delete is ignored, and only a
                    // successful one is logged.
                    if(fileName.length() > 0)
                    {
                        File f = new File(fileName);
                        if (f.delete())
                        {
                            Logger.log("deleteFiles deleted: %s", fileName);
                        }
                    }

                    SQLiteDatabase database = dbHandler.getWritableDatabase();
                    // createdId keys every delete below: column emotion in associatedDb and
                    // ownJourney, and column created in tasksDb. For example, id 42 builds the
                    // clause emotion=42.
                    long created = selectedTask.createdId;
                    database.delete("associatedDb", "emotion=" + created, null);

                    // Each registered listener gets onExit once the first associatedDb rows are
                    // gone, and again after the later steps.
                    ArrayList<DayEventListener> list = dbHandler.listeners;
                    for (DayEventListener listener : list)
                    {
                        listener.onExit();
                    }

                    SQLiteDatabase database2 = dbHandler.getReadableDatabase();
                    // Any exception in this block is caught and dropped, so the tasksDb row below
                    // is still deleted even if the journey cleanup throws.
                    try
                    {
                        database2.delete("ownJourney", "emotion= " + created, null);
                        dbHandler.decrementReactionCount(created);
                        dbHandler.getReadableDatabase().delete("associatedDb", "emotion=" + created, null);

                        for (DayEventListener listener : list)
                        {
                            listener.onExit();
                        }

                        for (DayEventListener listener : list)
                        {
                            listener.onExit();
                        }
                    }
                    catch (Exception e)
                    {}
                    // The emotion's own row goes last, after the rows that refer to it by id.
                    SQLiteDatabase database3 = dbHandler.getReadableDatabase();
                    database3.delete("tasksDb", "created=" + created, null);

                    for (DayEventListener listener : list)
                    {
                        listener.onExit();
                    }
                }
                // Runs whether or not an emotion was found.
                Toast.makeText(activity, R.string.task_removed_info, Toast.LENGTH_LONG).show();
                activity.finish();
        }
    }
}
