package com.syvonix.winyourday.ui.journey;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExploreJournalTest {
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
    static String dest(MainActivity a) { return a.getResources().getResourceName(TestApp.nav(a).getCurrentDestination().getId()); }

    @Test
    public void explore() {
        AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), "PREFERENCES_FIRST_TIME_INFO", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !TestApp.db(activity).getDefaultTasks().isEmpty());
        Fragment f = TestApp.current(activity);
        RecyclerView list = f.getView().findViewById(R.id.list);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DEST " + dest(activity));
        Fragment add = TestApp.current(activity);
        ((NumberPicker) add.getView().findViewById(R.id.hardPicker)).setValue(3);
        ((EditText) add.getView().findViewById(R.id.emotionReactionEdit)).setText("rain");
        ((EditText) add.getView().findViewById(R.id.free_comment_text_edit)).setText("a note");
        add.getView().findViewById(R.id.add_associated_secondary_emotions_button).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DEST " + dest(activity));
        Fragment assoc = TestApp.current(activity);
        RecyclerView el = assoc.getView().findViewById(R.id.emotionList);
        TestApp.waitFor(() -> el.getAdapter() != null && el.getAdapter().getItemCount() > 2);
        layout(assoc.getView());
        System.out.println("ASSOC items " + el.getAdapter().getItemCount() + " children " + el.getChildCount());
        ((CheckBox) el.getChildAt(0).findViewById(R.id.checkEmotion)).performClick();
        ((CheckBox) el.getChildAt(1).findViewById(R.id.checkEmotion)).performClick();
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DEST " + dest(activity));
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DEST " + dest(activity));
        Cursor c = TestApp.db(activity).getReadableDatabase().rawQuery("select * from ownJourney", null);
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder("ROW");
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(' ').append(c.getColumnName(i)).append('=').append(c.getString(i));
            System.out.println(sb);
            long emotion = c.getLong(c.getColumnIndex("emotion"));
            System.out.println("COUNT " + TestApp.db(activity).getReactionCount(emotion));
        }
    }
}
