package app.taskinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;

/**
 * The task settings sheet. Nothing in the app opens it, so this
 * checks its rules only, shown over the started app: favourite, and the reminder's premium gate.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTaskSheetTest {

    @Test
    public void favouriteSwitchAndThePremiumGateOfTheReminder() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData task = db.getDefaultTasks().get(0);
        SelectTaskSheet sheet = new SelectTaskSheet();
        sheet.setTask(task);
        sheet.show(activity.getSupportFragmentManager(), "SelectTaskSheet");
        ShadowLooper.idleMainLooper();

        ((CompoundButton) sheet.requireView().findViewById(R.id.favoriteSwitch)).performClick();
        assertTrue(db.isFavoriteTask(task.createdId));
        ((CompoundButton) sheet.requireView().findViewById(R.id.favoriteSwitch)).performClick();
        assertFalse(db.isFavoriteTask(task.createdId));

        // Unpaid: the premium dialog shows, the switch goes back off and no reminder is kept.
        CompoundButton reminder = sheet.requireView().findViewById(R.id.reminderSwitch);
        reminder.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(reminder.isChecked());
        assertNotNull(sheet.getChildFragmentManager().findFragmentByTag("TYPE_ADD_MORE_TASKS_PER_DAY"));
        assertNull(db.getActiveAlarmForDate(task.resolveId(), TodaysTaskInfoTest.today()));

        // Paid: today's reminder is kept, and dropped again when switched off.
        AppPreferences.putBoolean(activity, "PREFERENCES_IS_PREMIUM", true);
        reminder.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(db.getActiveAlarmForDate(task.resolveId(), TodaysTaskInfoTest.today()));
        reminder.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(db.getActiveAlarmForDate(task.resolveId(), TodaysTaskInfoTest.today()));

        sheet.requireView().findViewById(R.id.sheetClose).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
    }
}
