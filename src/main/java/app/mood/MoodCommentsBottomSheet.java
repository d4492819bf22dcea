/*
 * Bottom sheet that lists stored days, after fromDate, that have a non-empty comment or reward,
 * split into future and past with a toggle group. onCreateView checks that every required child
 * view exists and builds the binding. onViewCreated expands the sheet, sets up the adapter, runs
 * one database query and shows the future days first. It then hands the full list and the same
 * cutoff time to CommentFilterListener for later switches. databaseHelper must be assigned before
 * onViewCreated runs. binding lives only between onCreateView and onDestroyView, and the listener
 * classes also read it during that window.
 */
package app.mood;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.MoodCommentsSheetBinding;
import app.clicks.BatteryExtraInfoClickListener;
import app.clicks.ClickListenerTag;
import app.data.DateTasksAndNote;
import app.data.TaskDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger;

import app.util.ViewFinder;

import java.util.ArrayList;

public final class MoodCommentsBottomSheet extends HiltMoodDialogBase {

    public static final int DEFAULT_INT = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView. Listener callbacks that run outside that
     * window find it null and fail their checkNotNull.
     */
    public MoodCommentsSheetBinding binding;

    public TaskDatabase databaseHelper;

    /**
     * Created in onViewCreated. CommentFilterListener throws if it fires while this is still null.
     */
    public MoodCommentAdapter commentsAdapter;

    /**
     * Exclusive lower bound on the day timestamps in the query. It stays 0 unless the caller sets
     * it first.
     */
    public long fromDate;

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When restored from saved state, the sheet asks to be dismissed but still inflates and
        // returns its view, so onCreateView keeps its non-null return.
        if (savedInstanceState != null) {
            dismiss();
        }

        View v = inflater.inflate(R.layout.mood_comments_bottom_sheet, container, false);

        // id always names the view currently being looked up. If a lookup returns null, the
        // exception after the nested checks reports exactly that ID.
        int id = R.id.future_notes_found;
        MaterialButton futureNotesFound = (MaterialButton) ViewFinder.findChildViewById(R.id.future_notes_found, v);

        if (futureNotesFound != null) {
            id = R.id.infoButton;
            ImageButton infoButton = (ImageButton) ViewFinder.findChildViewById(R.id.infoButton, v);

            if (infoButton != null) {
                id = R.id.moodList;
                RecyclerView moodList = (RecyclerView) ViewFinder.findChildViewById(R.id.moodList, v);

                if (moodList != null) {
                    id = R.id.moodSheetClose;
                    ImageButton moodSheetClose = (ImageButton) ViewFinder.findChildViewById(R.id.moodSheetClose, v);

                    if (moodSheetClose != null) {
                        id = R.id.moodTitle;
                        TextView moodTitle = (TextView) ViewFinder.findChildViewById(R.id.moodTitle, v);

                        if (moodTitle != null) {
                            id = R.id.noMoodCommentsTitleText;
                            MaterialTextView noMoodTitle = (MaterialTextView) ViewFinder.findChildViewById(R.id.noMoodCommentsTitleText, v);

                            if (noMoodTitle != null) {
                                id = R.id.past_notes_found;
                                MaterialButton pastNotesFound = (MaterialButton) ViewFinder.findChildViewById(R.id.past_notes_found, v);

                                if (pastNotesFound != null) {
                                    id = R.id.titleBackground;
                                    ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, v);

                                    if (titleBackground != null) {
                                        id = R.id.toggle_button_group;
                                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewFinder.findChildViewById(R.id.toggle_button_group, v);

                                        if (toggleGroup != null) {
                                            // The layout's root must be a LinearLayout. Any other
                                            // root type fails this cast with a ClassCastException.
                                            LinearLayout sheet = (LinearLayout) v;
                                            binding = new MoodCommentsSheetBinding(sheet, infoButton, moodList, moodSheetClose, noMoodTitle, titleBackground, toggleGroup);
                                            Intrinsics.checkNotNullExpressionValue(sheet, "binding.root");
                                            return sheet;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required child was missing. getResourceName turns the last attempted
        // id into its resource name for the message.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog's behavior is configured after the first layout pass, when the dialog view is
        // laid out. The listener removes itself, so the setup runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                        if (dialog == null) return;

                        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                        Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
                        // Expanding with a peek height of 0 means a downward drag can only end in
                        // the collapsed state. The callback below turns that state into a dismiss.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(0);
                        behavior.setBottomSheetCallback(
                                new BottomSheetBehavior.BottomSheetCallback() {
                                    @Override
                                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                            dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                                    }
                                });
                    }
                });

        // The adapter is created before any filtering, because both the initial fill and
        // CommentFilterListener push their lists into it.
        commentsAdapter = new MoodCommentAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(requireContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.moodList.setLayoutManager(llm);
        binding.moodList.setAdapter(commentsAdapter);

        GradientDrawable shape = new GradientDrawable();
        // GradientDrawable takes four corners as eight x/y radius values, so all zeros gives
        // square corners.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        shape.setColor(getResources().getColor(R.color.purple_200));
        binding.titleBackground.setBackground(shape);

        // This single timestamp is both the initial future cutoff and the cutoff passed to
        // CommentFilterListener, so switching back to future reproduces the same split.
        long start = System.currentTimeMillis();

        // Days after fromDate that carry a comment or a reward
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        ArrayList<DateTasksAndNote> moodComments = new ArrayList<>();
        // fromDate is a long joined straight into the SQL. The query selects rows with date >
        // fromDate where comment or reward is non-null and non-empty, ordered by ascending date,
        // and the list keeps that order.
        Cursor cursor = readableDatabase.rawQuery("select * from todayTasksListDb where date>" + fromDate
                + " AND ((comment IS NOT NULL AND comment != '') or (reward IS NOT NULL AND reward != '')) order by date ASC",
                null);
        if (cursor != null && cursor.getCount() > 0) {
            Logger.log("getActiveAlarm count: %d", cursor.getCount());
            while (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String reward = cursor.getString(cursor.getColumnIndex("reward"));
                // hasTasks and isWon are stored as integers, and only the value 1 maps to true.
                boolean hasTasks = cursor.getInt(cursor.getColumnIndex("hasTasks")) == 1;
                boolean isWon = cursor.getInt(cursor.getColumnIndex("isWon")) == 1;
                // Null comment and reward become empty strings, because the adapter calls length()
                // on both fields.
                moodComments.add(new DateTasksAndNote(date, comment == null ? "" : comment,
                        reward == null ? "" : reward, hasTasks, isWon));
            }
        }
        // The cursor is closed whenever the query returned one, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }

        ArrayList<DateTasksAndNote> futureComments = new ArrayList<>();

        // Uses the same date >= cutoff rule as CommentFilterListener's future branch, so the first
        // screen matches a later tap on the future button.
        for (DateTasksAndNote element : moodComments) {
            if (element.date >= start) {
                futureComments.add(element);
            }
        }

        // With no future days, the new adapter is left empty and only the empty-state text is
        // shown.
        if (futureComments.isEmpty()) {
            binding.noMoodCommentsTitleText.setVisibility(View.VISIBLE);
        } else {
            commentsAdapter.updateComments(futureComments);
            binding.noMoodCommentsTitleText.setVisibility(View.GONE);
        }

        // The button is checked before the listener is added, so this programmatic check does not
        // call CommentFilterListener. The list was already filled above.
        binding.toggleGroup.check(R.id.future_notes_found);
        binding.toggleGroup.addOnButtonCheckedListener(
                new CommentFilterListener(moodComments, this, start));

        binding.moodSheetClose.setOnClickListener(new ClickListenerTag(7, this));

        binding.infoButton.setOnClickListener(
                new BatteryExtraInfoClickListener(6, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the view references after the view is destroyed. Code that touches binding later
        // must therefore not assume it is set.
        binding = null;
    }
}
