/*
 * Gathers the sort screen's views into final fields, set once in the constructor: three buttons,
 * the toggle group and a RecyclerView.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Views of fragment_sort_emotions; SortEmotionsFragment looks them up and builds this.
 */
public final class FragmentSortEmotionsBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton alphabetic;
    @NonNull
    public final MaterialButton custom;
    @NonNull
    public final RecyclerView emotionList;
    @NonNull
    public final MaterialButton lastUsed;
    @NonNull
    public final MaterialButtonToggleGroup toggleButtonGroup;

    /**
     * Arguments follow the field order, with toggleButtonGroup last after lastUsed. Swapping two
     * of the three MaterialButton arguments still compiles and silently mislabels the fields.
     */
    public FragmentSortEmotionsBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton alphabetic,
            @NonNull MaterialButton custom, @NonNull RecyclerView emotionList, @NonNull MaterialButton lastUsed,
            @NonNull MaterialButtonToggleGroup toggleButtonGroup) {
        this.root = root;
        this.alphabetic = alphabetic;
        this.custom = custom;
        this.emotionList = emotionList;
        this.lastUsed = lastUsed;
        this.toggleButtonGroup = toggleButtonGroup;
    }
}
