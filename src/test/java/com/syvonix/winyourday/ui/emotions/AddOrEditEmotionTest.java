/*
 * A Robolectric test that drives the task-template editor end to end. It opens my task list
 * through the bottom bar, picks the visible add button among the bound rows and checks that the
 * started intent targets the editor without an id extra. It then builds that editor activity
 * itself. Saving with an empty name shows a toast and writes nothing, while saving a name writes a
 * row that the list adapter then picks up. The saved row's createdId then drives the edit and
 * delete passes, so the steps depend on this order. EmotionHistoryTest reuses findByTitle and
 * openMyTasks.
 */
package com.syvonix.winyourday.ui.emotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.home.MyTasksAdapter;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import app.data.TaskData;
import app.data.TaskDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Create, edit and delete a task template from my task list. */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditEmotionTest {

    /**
     * Linear scan of the default tasks that returns the first whose title equals the given one
     * exactly, or null when none does. With duplicate titles the earlier one in getDefaultTasks
     * order wins, and title must not be null because equals is called on it.
     */
    public static TaskData findByTitle(TaskDatabase db, String title) {
        for (TaskData task : db.getDefaultTasks()) {
            if (title.equals(task.title)) {
                return task;
            }
        }
        return null;
    }

    /** Opens my task list through the bottom bar and waits until its rows are bound. */
    public static RecyclerView openMyTasks(MainActivity activity) {
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_my_tasks);
        // Runs the pending main-looper work so the navigation to my tasks completes before the
        // list is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.emotionList);
        // Waits until at least two children are bound; callers then scan these children for the
        // add button or a task name.
        TestApp.waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    @Test
    public void createFromMyTasksRefusesAnEmptyNameThenSavesAndEditsAndDeletes() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        RecyclerView list = openMyTasks(activity);
        View addButton = null;
        // Stops at the first row whose add button both exists and is visible; rows without one get
        // null from findViewById and are passed over.
        for (int i = 0; i < list.getChildCount() && addButton == null; i++) {
            View button = list.getChildAt(i).findViewById(R.id.addTaskButton);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                addButton = button;
            }
        }
        assertNotNull(addButton);
        addButton.performClick();
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent and builds the editor from it itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrEditEmotionActivity.class.getName(), intent.getComponent().getClassName());
        // The absence of the id extra is what separates this create launch from the edit launch
        // built further down.
        assertFalse(intent.hasExtra("EMOTION_ID_EXTRA"));

        AddOrEditEmotionActivity add = Robolectric.buildActivity(AddOrEditEmotionActivity.class, intent).setup().get();
        // The row count is taken before the empty save so the refusal can be shown to have written
        // nothing.
        int before = db.getDefaultTasks().size();
        add.findViewById(R.id.addFab).performClick();
        assertEquals(add.getString(R.string.add_emotion_a_name), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(before, db.getDefaultTasks().size());

        ((EditText) add.findViewById(R.id.addEmotionNameEdit)).setText("Read a book");
        add.findViewById(R.id.addFab).performClick();
        assertTrue(add.isFinishing());
        TaskData saved = findByTitle(db, "Read a book");
        assertNotNull(saved);
        // A save that sets only the name still stores this icon string and the "positive"
        // category.
        assertEquals("\uD83D\uDE42", saved.emotionIcon);
        assertEquals("positive", saved.category);
        // Polls the adapter's items until one carries the saved createdId, which shows the list
        // refreshes from the database after the editor finishes.
        TestApp.waitFor(() -> {
            for (TaskSelectionAdapter.HeaderOrTask item : ((MyTasksAdapter) list.getAdapter()).items) {
                if (item.taskData != null && item.taskData.createdId == saved.createdId) {
                    return true;
                }
            }
            return false;
        });

        // Edit: the form is filled from the database, the change is written to the same row.
        Intent editIntent = AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(activity, saved.createdId);
        AddOrEditEmotionActivity edit = Robolectric.buildActivity(AddOrEditEmotionActivity.class, editIntent).setup().get();
        EditText nameEdit = edit.findViewById(R.id.addEmotionNameEdit);
        assertEquals("Read a book", nameEdit.getText().toString());
        nameEdit.setText("Read two books");
        edit.findViewById(R.id.addFab).performClick();
        // The old title is gone and the new one keeps the same createdId, so the edit updated that
        // row rather than adding a second.
        assertNull(findByTitle(db, "Read a book"));
        assertEquals(saved.createdId, findByTitle(db, "Read two books").createdId);

        // Delete through the menu and the confirm dialog.
        AddOrEditEmotionActivity delete = Robolectric.buildActivity(AddOrEditEmotionActivity.class, editIntent).setup().get();
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // Lets the menu click post the confirm dialog before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the deletion and finish that the positive button triggers have run before
        // the asserts.
        ShadowLooper.idleMainLooper();
        assertNull(db.getTaskTemplate(saved.createdId));
        assertTrue(delete.isFinishing());
    }
}
