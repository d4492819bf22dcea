/*
 * Re-filters one shared list of commented days each time a button in the future/past toggle group
 * becomes checked. The list and the cutoff time are fixed when the listener is built. The future
 * button keeps days dated at or after the cutoff. Any other button keeps days before it, so the
 * two results never overlap and together cover the list. The result goes to the sheet's adapter.
 * When the result is empty, the adapter is cleared and the empty-state text is shown instead.
 */
package app.mood;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.R;

import app.binding.MoodCommentsSheetBinding;
import app.data.DateTasksAndNote;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CommentFilterListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Full, unfiltered day list shared with the sheet, which also built the initial future view
     * from it.
     */
    public final List moodComments;
    public final MoodCommentsBottomSheet sheet;
    /**
     * Cutoff timestamp that splits future from past. For example, with now = 1000 and dates 900,
     * 1000 and 1200, future gets 1000 and 1200 and past gets 900.
     */
    public final long now;

    public CommentFilterListener(ArrayList moodComments, MoodCommentsBottomSheet sheet, long now) {
        this.moodComments = moodComments;
        this.sheet = sheet;
        this.now = now;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this.moodComments, "$moodComments");
        long now = this.now;
        // The toggle group also reports buttons being unchecked. Ignoring those means each switch
        // filters only once, for the newly checked button.
        if (!isChecked) {
            return;
        }

        List<DateTasksAndNote> items;

        // Future keeps date >= now, so a day dated exactly at the cutoff counts as future.
        if (checkedId == R.id.future_notes_found) {
            items = new ArrayList<>();

            for (DateTasksAndNote element : (List<? extends DateTasksAndNote>) moodComments) {
                if (element.date >= now) {
                    items.add(element);
                }
            }
        } else {
            // Every id other than future_notes_found, not only past_notes_found, is treated as the
            // past filter.
            items = new ArrayList<>();

            for (DateTasksAndNote element : (List<? extends DateTasksAndNote>) moodComments) {
                if (element.date < now) {
                    items.add(element);
                }
            }
        }

        // An empty result still passes through updateComments, so rows from the previous filter
        // are removed rather than left on screen.
        if (items.isEmpty()) {
            MoodCommentAdapter adapter = sheet.commentsAdapter;

            // If the sheet has not created its adapter yet, this throws
            // UninitializedPropertyAccessException instead of silently doing nothing.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else {
                adapter.updateComments(CollectionsKt.emptyList());
                MoodCommentsSheetBinding binding = sheet.binding;
                Intrinsics.checkNotNull(binding);
                binding.noMoodCommentsTitleText.setVisibility(View.VISIBLE);
            }
        } else {
            MoodCommentAdapter adapter = sheet.commentsAdapter;

            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else {
                adapter.updateComments(items);
                MoodCommentsSheetBinding binding = sheet.binding;
                Intrinsics.checkNotNull(binding);
                binding.noMoodCommentsTitleText.setVisibility(View.GONE);
            }
        }
    }
}
