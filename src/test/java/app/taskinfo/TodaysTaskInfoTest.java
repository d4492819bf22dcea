/*
 * Covers the info sheet that a task row on the home screen opens: marking done, favourite, a
 * reminder time, and removal from the day. today builds local midnight, which serves as the date
 * key for the database queries. openFirstTask chooses two tasks through AddDayTasksTest, waits
 * until home lists both rows, taps the first and fetches the sheet from the current fragment's
 * child manager. Premium is set through the preference where a reminder must be kept, and left
 * unset where the gate is checked.
 */
package app.taskinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.home.HomeTodayTest;
import com.syvonix.winyourday.ui.tasks.AddDayTasksTest;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;
import app.reminder.injection.ActiveAlarm;

/** A task of today from the home row: done, favourite, reminder time, remove from the day. */
@RunWith(RobolectricTestRunner.class)
public class TodaysTaskInfoTest {

    /**
     * Zeroes every field below the day in the default time zone, so 21:07:33.250 on a day becomes
     * 00:00:00.000 of the same day. SelectTaskSheetTest uses this key as well.
     */
    static long today() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Chooses two tasks for today and taps the first home row. */
    static TodaysTaskInfoBottomSheet openFirstTask(MainActivity activity) {
        AddDayTasksTest.chooseTasks(activity, 2);
        // The home list fills in after the tasks are chosen, so the tap waits until both rows are
        // present.
        TestApp.waitFor(() -> HomeTodayTest.homeViews(activity, R.id.taskName).size() == 2);
        HomeTodayTest.homeRows(activity, R.id.taskName).get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is a child of the fragment currently shown, not of the activity.
        TodaysTaskInfoBottomSheet sheet = (TodaysTaskInfoBottomSheet) TestApp.current(activity).getChildFragmentManager().findFragmentByTag("TodaysTaskInfoBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    @Test
    public void theSheetMarksDoneFavouriteAndSavesAReminderTime() {
        MainActivity activity = TestApp.launch();
        // Set before the sheet opens, so the reminder switch is not gated by the premium dialog.
        AppPreferences.putBoolean(activity, "PREFERENCES_IS_PREMIUM", true);
        TaskDatabase db = TestApp.db(activity);
        TodaysTaskInfoBottomSheet sheet = openFirstTask(activity);
        TaskData task = sheet.task;
        // The sheet holds the first task of today's stored list, matching the first home row.
        assertEquals(db.getTaskListForDate(today()).get(0).createdId, task.createdId);

        ((CompoundButton) sheet.requireView().findViewById(R.id.setDoneSwitch)).performClick();
        // Checked without idling: the done flag is written as soon as the switch is clicked.
        assertTrue(db.isTaskDone(today(), task));
        ((CompoundButton) sheet.requireView().findViewById(R.id.favoriteSwitch)).performClick();
        assertTrue(db.isFavoriteTask(task.createdId));

        // The done and favourite refreshes run first: the reminder's own refresh shows its time.
        ShadowLooper.idleMainLooper();
        // Before a reminder exists, the first home row hides its reminder layout.
        assertEquals(View.GONE, HomeTodayTest.homeViews(activity, R.id.reminderLayout).get(0).getVisibility());
        ((CompoundButton) sheet.requireView().findViewById(R.id.reminderSwitch)).performClick();
        // Turning the reminder on shows the time picker used for the reminder time.
        TimePicker picker = sheet.requireView().findViewById(R.id.timePicker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        picker.setHour(18);
        picker.setMinute(30);
        sheet.requireView().findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        ActiveAlarm alarm = db.getActiveAlarmForDate(task.resolveId(), today());
        assertNotNull(alarm);
        // 18:30 is 18 × 60 + 30 = 1110 minutes, or 66,600,000 ms, after today's midnight, and that
        // is the stored alarm time.
        assertEquals(today() + (18 * 60 + 30) * 60_000L, alarm.alarmTime);
        // Adding the reminder also closes the sheet.
        assertFalse(sheet.isAdded());
        // The home row shows its reminder layout only after its own refresh, so this waits for it.
        TestApp.waitFor(() -> HomeTodayTest.homeViews(activity, R.id.reminderLayout).get(0).getVisibility() == View.VISIBLE);
    }

    /** Half rule (the default): the done task of two wins the day; removing it leaves the day not won. */
    @Test
    public void removeFromTheDayAfterConfirming() {
        // The half rule is the default here, so no preference is written.
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TodaysTaskInfoBottomSheet sheet = openFirstTask(activity);
        long id = sheet.task.createdId;
        ((CompoundButton) sheet.requireView().findViewById(R.id.setDoneSwitch)).performClick();
        // One done task out of two is enough to win today.
        assertTrue(db.getDaySummary(today()).isWonDay);
        sheet.requireView().findViewById(R.id.deleteButton).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<TaskData> left = db.getTaskListForDate(today());
        assertEquals(1, left.size());
        // The task left over is the other one, not the one the sheet showed.
        assertTrue(left.get(0).createdId != id);
        // The remaining task is not done, so today is no longer won.
        assertFalse(db.getDaySummary(today()).isWonDay);
        TestApp.waitFor(() -> HomeTodayTest.homeViews(activity, R.id.taskName).size() == 1);
    }

    @Test
    public void withoutPremiumTheReminderSwitchShowsThePremiumDialogAndStaysOff() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TodaysTaskInfoBottomSheet sheet = openFirstTask(activity);
        CompoundButton reminder = sheet.requireView().findViewById(R.id.reminderSwitch);
        reminder.performClick();
        ShadowLooper.idleMainLooper();
        // Unpaid, the switch turns back off after the premium dialog opens.
        assertFalse(reminder.isChecked());
        assertNotNull(sheet.getChildFragmentManager().findFragmentByTag("TYPE_ADD_MORE_TASKS_PER_DAY"));
        // Even when the add button is pressed, no alarm is kept for the task today.
        sheet.requireView().findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(db.getActiveAlarmForDate(sheet.task.resolveId(), today()));
    }
}
