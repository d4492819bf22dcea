/*
 * Shows a checkable list of emotions, each with its name, a colored background, an emoji or image
 * and a checkbox. Checking or unchecking a row adds or removes the emotion's createdId in one of
 * two id lists on the shared AddJourneyEntryViewModel. The view model's hasChanged flag picks the
 * list: true means primaryEmotionIds, false means secondaryEmotionIds. Binding reads the same list
 * that ToggleCheckedListener mode 0 writes, so a row's check state survives scrolling and
 * rebinding. updateItems replaces the contents through DiffUtil, which matches rows by createdId,
 * so only the rows that changed are redrawn.
 */
package app.journey.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;

import java.util.ArrayList;
import java.util.List;

import app.view.ColorUtils;
import app.data.TaskData;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AssociatedEmotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AddJourneyEntryViewModel viewModel;
    /**
     * Backing list for the rows. updateItems replaces its contents but keeps the same list object.
     */
    public final ArrayList<TaskData> emotions;

    public AssociatedEmotionAdapter(AddJourneyEntryViewModel viewModel) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewModel = viewModel;
        this.emotions = new ArrayList<>();
    }

    public final void updateItems(List<TaskData> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The callback keeps a reference to this.emotions itself, while the new side is a copy.
        // The diff must therefore be calculated before the clear below. Clearing first would make
        // the old size 0, and every row would be reported as inserted.
        AssociatedEmotionAdapter.EmotionDiffCallback diffCallback = new AssociatedEmotionAdapter.EmotionDiffCallback(this.emotions, CollectionsKt.toList(list));
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        this.emotions.clear();
        this.emotions.addAll(list);
        // Dispatched only after the backing list holds the new items, so rows rebound by the
        // notifications read the new data.
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.associated_emotion_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AssociatedEmotionAdapter.EmotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates EmotionViewHolder.
        AssociatedEmotionAdapter.EmotionViewHolder viewHolder = (AssociatedEmotionAdapter.EmotionViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TaskData emotion = this.emotions.get(position);
        Intrinsics.checkNotNullExpressionValue(emotion, "dataSet[position]");
        TextView nameText = viewHolder.nameText;
        nameText.setText(emotion.title);
        ColorUtils.setEmotionTextColor(nameText, emotion);

        // Any exception from setting the color is ignored, and binding goes on with the icon and
        // checkbox.
        try {
            viewHolder.backgroundView.setBackgroundColor(emotion.color);
        } catch (Exception e) {
        }

        ColorUtils.bindEmojiOrImageWithListener(viewHolder.emojiLayout, emotion.emotionIcon, emotion.iconPath, emotion.color, emotion.createdId);
        CompoundButton checkBox = viewHolder.checkBox;
        // The listener is replaced before setChecked. Otherwise a recycled checkbox would fire the
        // previous row's listener with this row's state. The new listener's write has no effect
        // here: it adds an id that is already present, or removes one that is absent.
        checkBox.setOnCheckedChangeListener(new ToggleCheckedListener(0, this, emotion));
        AddJourneyEntryViewModel viewModel = this.viewModel;
        // Uses the same hasChanged rule as ToggleCheckedListener mode 0. For example, with
        // hasChanged false and id 7 in secondaryEmotionIds, the box shows checked.
        checkBox.setChecked((viewModel.hasChanged ? viewModel.primaryEmotionIds : viewModel.secondaryEmotionIds).contains(emotion.createdId));
    }

    @Override
    public int getItemCount() {
        return this.emotions.size();
    }

    /**
     * Two rows count as the same item when their createdId values match. The row is redrawn only
     * when the two TaskData objects are not equal.
     */
    public static final class EmotionDiffCallback extends DiffUtil.Callback {
        public final List<TaskData> oldItems;
        public final List<TaskData> newItems;

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldItems.get(oldItemPosition).createdId == this.newItems.get(newItemPosition).createdId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }

        /**
         * oldList is kept by reference and not copied, so the caller must not change it until
         * calculateDiff has finished.
         */
        public EmotionDiffCallback(ArrayList<TaskData> oldList, List<TaskData> newList) {
            super();
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            this.oldItems = oldList;
            this.newItems = newList;
        }
    }

    public static final class EmotionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final View backgroundView;
        public final View emojiLayout;
        public final CheckBox checkBox;

        public EmotionViewHolder(@NonNull View view) {
            super(view);
            View emotionName = view.findViewById(R.id.emotionName);
            Intrinsics.checkNotNullExpressionValue(emotionName, "view.findViewById(R.id.emotionName)");
            this.nameText = (TextView) emotionName;
            View imageBackground = view.findViewById(R.id.imageBackground);
            Intrinsics.checkNotNullExpressionValue(imageBackground, "view.findViewById(R.id.imageBackground)");
            this.backgroundView = imageBackground;
            View emojiOrImageLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(emojiOrImageLayout, "view.findViewById(R.id.e\u2026on_emoji_or_image_layout)");
            this.emojiLayout = emojiOrImageLayout;
            View checkEmotion = view.findViewById(R.id.checkEmotion);
            Intrinsics.checkNotNullExpressionValue(checkEmotion, "view.findViewById(R.id.checkEmotion)");
            this.checkBox = (CheckBox) checkEmotion;
        }
    }
}
