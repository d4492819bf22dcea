/*
 * Shows the history of one task, chosen by the id in the launching intent. onCreate builds the
 * binding and list, then subscribes to two view-model streams: `entry` fills the header, and
 * `entries` is drawn into the calendar by EmotionCalendarUpdater. Only after both observers are
 * attached does it hand the id to the view model. It then checks the week button, whose listener
 * loads the first period. The menu either closes the screen or opens the same task in the edit
 * screen.
 */
package com.syvonix.winyourday.ui.emotions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvonix.winyourday.R;

import java.util.Calendar;
import java.util.List;

import app.binding.CalendarScreenBinding;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.emotions.EmotionCalendarUpdater;
import app.emotions.EmotionLayoutListener;
import app.emotions.HiltEmotionActivityBase;
import app.emotions.TaskListAdapter;
import app.emotions.ToggleCheckListener;
import app.view.ColorUtils;

/**
 * History of one task ("emotion"): a calendar of the days it was done in the chosen period
 * (week free, longer periods premium), the "done X of Y" footer and the list of dated entries.
 * The menu opens the task for editing.
 */
public final class EmotionActivity extends HiltEmotionActivityBase {
    /** No task: the screen shows nothing. */
    public static final int NO_ID = 0;

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public static Intent createIntent(Context context, long emotionId) {
            Intent intent = new Intent(context, EmotionActivity.class);
            // The key must match the one read with getLongExtra in onCreate; if it differs, the
            // screen falls back to NO_ID and shows nothing.
            intent.putExtra("EMOTION_ID_EXTRA", emotionId);
            return intent;
        }
    }

    /** Injected (EmotionActivityCallback). */
    public TaskDatabase dataBaseHandler;
    public CalendarScreenBinding binding;
    public TaskListAdapter adapter;
    public int firstDayOfWeek;
    public long emotionId;
    private EmotionActivityViewModel viewModel;

    /**
     * Resolved on first use and cached; ViewModelProvider scoped to this activity hands back the
     * same instance after a configuration change, so loaded data survives rotation.
     */
    public final EmotionActivityViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(EmotionActivityViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Taken from the default locale when the activity is created, so the calendar rows start
        // on the locally usual weekday.
        firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        // With no extra, the id is NO_ID (0).
        emotionId = getIntent().getLongExtra("EMOTION_ID_EXTRA", NO_ID);

        adapter = new TaskListAdapter();
        binding.eventList.setLayoutManager(new LinearLayoutManager(this));
        binding.eventList.setAdapter(adapter);

        EmotionActivityViewModel model = getViewModel();
        // showEntry ignores null, so an id with no stored task leaves the header as inflated.
        model.entry.observe(this, value -> showEntry((TaskData) value));
        EmotionCalendarUpdater updater = new EmotionCalendarUpdater(this);
        // A null list is skipped; the sheet is made fully opaque only after the first real list
        // has been drawn into the calendar.
        model.entries.observe(this, value -> {
            if (value != null) {
                updater.invoke((List<TaskData>) value);
                binding.sheetLayout.setAlpha(1.0f);
            }
        });
        // Set after both observers exist, so the values produced for this id reach them.
        model.setEmotionId(emotionId);

        binding.root.addOnLayoutChangeListener(new EmotionLayoutListener(this));
        // Checking the week button loads the first period through the listener.
        binding.viewToggle.addOnButtonCheckedListener(new ToggleCheckListener(0, this));
        // Must follow the listener registration above; checking the button fires that listener,
        // which starts the first load.
        binding.viewToggle.check(R.id.week);
    }

    /** Header of the screen: the task's name, note, emoji or image and colour. */
    private void showEntry(TaskData entry) {
        if (entry == null) {
            return;
        }
        // Header colour, texts and icon all come from the same entry, so the text-colour checks
        // below compare against this background.
        binding.collapsingToolbar.setBackgroundColor(entry.color);
        binding.headerText.setText(entry.title);
        binding.subtitleText.setText(entry.note);
        ColorUtils.setMaterialTextColorIfDark(binding.headerText, entry);
        ColorUtils.setMaterialTextColorIfDark(binding.subtitleText, entry);
        ColorUtils.bindEmojiOrImage(binding.includedBinding.root, entry.emotionIcon, entry.iconPath, entry.color, entry.createdId, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.emotion_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity, returning to whatever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_edit) {
            // The edit screen receives the same emotionId; with NO_ID it gets 0.
            startActivity(AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(this, emotionId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
