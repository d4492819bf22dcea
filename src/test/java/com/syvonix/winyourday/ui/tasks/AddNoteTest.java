/*
 * Drives the home screen's note and reward buttons under Robolectric, fills in the
 * AddNoteBottomSheet that opens, and checks what reaches TaskDatabase and the home note view. The
 * open helper clicks a home button and returns the sheet it shows, and write saves text into that
 * sheet, so a sheet must be opened before it is written. After each click the main looper is idled
 * so fragment transactions and click handlers finish before anything is asserted.
 */
package com.syvonix.winyourday.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.home.HomeTodayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.TaskDatabase;

/** Today's note and reward from the home note row. */
@RunWith(RobolectricTestRunner.class)
public class AddNoteTest {

    /**
     * Waits until the button is on screen, then clicks the first match and looks up the sheet by
     * tag in the child fragment manager of the fragment TestApp.current returns.
     */
    static AddNoteBottomSheet open(MainActivity activity, int button) {
        TestApp.waitFor(() -> !HomeTodayTest.homeViews(activity, button).isEmpty());
        HomeTodayTest.homeViews(activity, button).get(0).performClick();
        // Showing a fragment commits later on the main looper, so without idling the lookup below
        // would find nothing.
        ShadowLooper.idleMainLooper();
        AddNoteBottomSheet sheet = (AddNoteBottomSheet) TestApp.current(activity).getChildFragmentManager().findFragmentByTag("AddNoteBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    /**
     * Idling after the save click lets the save run before the caller reads the database.
     */
    static void write(AddNoteBottomSheet sheet, String text) {
        EditText edit = sheet.requireView().findViewById(R.id.commentTextEdit);
        edit.setText(text);
        sheet.requireView().findViewById(R.id.saveFab).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void writeTodaysNoteAndRewardThenDeleteTheReward() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        AddNoteBottomSheet note = open(activity, R.id.addNoteButton);
        assertFalse(note.isReward);
        write(note, "A calm walk");
        assertEquals("A calm walk", db.getDayComment(System.currentTimeMillis()));
        // The home view updates after the save, so the test polls it instead of reading it once.
        TestApp.waitFor(() -> "A calm walk".equals(((TextView) HomeTodayTest.homeViews(activity, R.id.note).get(0)).getText().toString()));

        AddNoteBottomSheet reward = open(activity, R.id.addRewardButton);
        assertTrue(reward.isReward);
        write(reward, "Ice cream");
        assertEquals("Ice cream", db.getDayReward(System.currentTimeMillis()));
        // The note is kept when the reward is written.
        assertEquals("A calm walk", db.getDayComment(System.currentTimeMillis()));

        reward = open(activity, R.id.addRewardButton);
        // A reopened reward sheet is filled with the stored reward, here "Ice cream".
        assertEquals("Ice cream", ((EditText) reward.requireView().findViewById(R.id.commentTextEdit)).getText().toString());
        reward.requireView().findViewById(R.id.deleteButton).performClick();
        ShadowLooper.idleMainLooper();
        // A deleted reward reads back as an empty string, not null, and the note is left as it
        // was.
        assertEquals("", db.getDayReward(System.currentTimeMillis()));
        assertEquals("A calm walk", db.getDayComment(System.currentTimeMillis()));
        assertFalse(reward.isAdded());
    }

    @Test
    public void theCloseButtonClosesAndTheInfoButtonExplains() {
        MainActivity activity = TestApp.launch();
        AddNoteBottomSheet note = open(activity, R.id.addNoteButton);
        note.requireView().findViewById(R.id.infoButton).performClick();
        ShadowLooper.idleMainLooper();
        // The info sheet is a child of the note sheet, which stays open.
        assertNotNull(note.getChildFragmentManager().findFragmentByTag("InfoBottomSheet"));
        assertTrue(note.isAdded());
        note.requireView().findViewById(R.id.addMoodSheetClose).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(note.isAdded());
        // Closing without saving stores nothing, so the day comment is still null, unlike the
        // empty string a deleted reward leaves.
        assertEquals(null, TestApp.db(activity).getDayComment(System.currentTimeMillis()));
    }
}
