/*
 * Robolectric tests for own-emotion templates. On the select-emotion screen, the FAB starts
 * AddOrEditEmotionActivity while fewer than three own templates exist or the premium preference is
 * set; otherwise it shows a fragment tagged TYPE_ALREADY_ADDED_EMOTIONS. In the add or edit
 * activity, the emoji sheet, the colour sheet and the own-image picker set what the saved template
 * holds. Templates are inserted straight into the database, and PictureProvider together with the
 * shadow content resolver supply a fake picked PNG.
 */
package com.syvonix.winyourday.ui.emotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.picker.ColorPickerSheet;
import app.picker.EmojiSheetFragment;
import app.prefs.AppPreferences;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Rules of the own-emotion gate, the emoji and colour sheets and the own image. */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditEmotionRulesTest {

    static void ownTemplate(TaskDatabase db, long created, String title) {
        // Mirroring storeChallenge's argument order, this stores a positive, opaque-coloured
        // template with an emoji, no image path, no challenge, no date and not done.
        db.insertOrUpdateTaskTemplate(new TaskData(created, title, "", 0, "positive", 0xff336699, "\uD83D\uDE42", "", 0L, 0L, 0, false));
    }

    /**
     * The list is laid out at 1080 by 1920 only while it has no children. The polling then waits
     * until the adapter, filled asynchronously, has bound the requested position.
     */
    static View laidOutChild(RecyclerView list, int position) {
        TestApp.waitFor(() -> {
            if (list.getChildCount() == 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    @Test
    public void journalEmotionListFabAddsWhileUnderThreeOwnOrPremium() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_journey);
        ShadowLooper.idleMainLooper();
        // The select-emotion screen is reached by its action from the journey destination.
        TestApp.nav(activity).navigate(R.id.actionSelectEmotion);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_select_emotion, TestApp.nav(activity).getCurrentDestination().getId());
        View fab = activity.findViewById(R.id.addFab);

        ownTemplate(db, 1L, "Own one");
        ownTemplate(db, 2L, "Own two");
        // Two own templates are under the limit of three, so the click starts the editor.
        fab.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrEditEmotionActivity.class.getName(), intent.getComponent().getClassName());

        ownTemplate(db, 3L, "Own three");
        fab.performClick();
        ShadowLooper.idleMainLooper();
        // After a third template, the click starts nothing; the earlier intent was already
        // consumed at the previous read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TYPE_ALREADY_ADDED_EMOTIONS"));

        // The premium preference lifts the limit, even with three own templates.
        AppPreferences.putBoolean(activity, "PREFERENCES_IS_PREMIUM", true);
        fab.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emojiColourAndOwnImageGoIntoTheSavedTemplate() throws Exception {
        MainActivity main = TestApp.launch();
        TaskDatabase db = TestApp.db(main);
        // NO_ID opens the editor for a new template.
        Intent intent = AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(main, AddOrEditEmotionActivity.NO_ID);
        AddOrEditEmotionActivity add = Robolectric.buildActivity(AddOrEditEmotionActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.addEmotionNameEdit)).setText("Walk the dog");

        add.findViewById(R.id.actionChangeImage).performClick();
        ShadowLooper.idleMainLooper();
        EmojiSheetFragment emojis = (EmojiSheetFragment) add.getSupportFragmentManager().findFragmentByTag("EmojiBottomSheet");
        // The emoji expected in row 2 is taken from index 2 of the same array, so rows follow the
        // array's order.
        String emoji = add.getResources().getStringArray(R.array.emotions)[2];
        laidOutChild(emojis.binding.emojiSheetList, 2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(emoji, add.binding.emotionEmojiOrImageLayout.emojiText.getText().toString());

        add.findViewById(R.id.colorCircle).performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerSheet colours = (ColorPickerSheet) add.getSupportFragmentManager().findFragmentByTag("ColorBottomSheet");
        // An emptied custom colour field is refused with a message, not a crash.
        colours.binding.customColorButton.performClick();
        // The custom colour button opens a dialog whose edit field sits inside the custom view.
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) custom.findViewById(com.google.android.material.R.id.custom)).getChildAt(0)).setText("");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(R.string.custom_color_invalid), ShadowToast.getTextOfLatestToast());
        // selectedIndex is compared with the colour value itself, not with the index 1.
        int colour = add.getResources().getIntArray(R.array.colors)[1];
        laidOutChild(colours.binding.colorSheetList, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(colour, add.getViewModel().selectedIndex);

        add.findViewById(R.id.addFab).performClick();
        // The save is read back without idling, by title.
        TaskData saved = AddOrEditEmotionTest.findByTitle(db, "Walk the dog");
        assertEquals(emoji, saved.emotionIcon);
        assertEquals(colour, saved.color);
        // An emoji was chosen and no picture, so the image path stays empty.
        assertEquals("", saved.iconPath);

        // Own image: the emoji sheet's button asks, OK opens the picker, the picked picture is copied.
        Intent editIntent = AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(main, saved.createdId);
        AddOrEditEmotionActivity edit = Robolectric.buildActivity(AddOrEditEmotionActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.actionChangeImage).performClick();
        ShadowLooper.idleMainLooper();
        EmojiSheetFragment sheet = (EmojiSheetFragment) edit.getSupportFragmentManager().findFragmentByTag("EmojiBottomSheet");
        sheet.binding.addOwnImageButton.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is a GET_CONTENT request with request code 2.
        assertEquals(2, pick.requestCode);
        Uri uri = Uri.parse("content://test.images/picture.png");
        // The provider is registered under the URI's authority, so name, size and type queries for
        // it reach PictureProvider.
        Robolectric.setupContentProvider(PictureProvider.class, "test.images");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A real 8 by 6 PNG is encoded so that the copied file can be checked by its header.
        android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // A cancelled pick changes nothing.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the image path unset.
        assertTrue(edit.getViewModel().note == null || edit.getViewModel().note.isEmpty());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        // The copy's file path is kept in the view model's note until saving.
        String path = edit.getViewModel().note;
        assertNotNull(path);
        assertTrue(new java.io.File(path).exists());
        // A PNG stays a PNG under its .png name, so its transparency is kept.
        byte[] head = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        assertTrue(path.endsWith(".png"));
        // Bytes 1 to 3 of the PNG signature spell "PNG", which shows the file was copied as PNG.
        assertEquals("PNG", new String(head, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        edit.findViewById(R.id.addFab).performClick();
        assertEquals(path, db.getTaskTemplate(saved.createdId).iconPath);
        // Saving the edit writes the copied path into the template's iconPath.
        assertFalse(db.getTaskTemplate(saved.createdId).iconPath.isEmpty());
    }

    /** The picked picture's provider: its name, size and type. */
    public static class PictureProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever URI is asked for, one row answers with the display name and size columns: a
            // fixed name and 100 bytes.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_display_name", "_size"});
            cursor.addRow(new Object[]{"picture.png", 100});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Each URI reports the PNG MIME type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // The write operations change nothing; only the read side is used.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
