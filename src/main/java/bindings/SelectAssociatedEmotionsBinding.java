/*
 * Holds the two views of a layout whose NestedScrollView root wraps a RecyclerView of emotions.
 * The constructor only stores both references, so the caller must find them first.
 */
package bindings;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_select_associated_emotions: a NestedScrollView holding the emotionList.
 */
public final class SelectAssociatedEmotionsBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final RecyclerView emotionList;

    public SelectAssociatedEmotionsBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView emotionList) {
        this.rootView = rootView;
        this.emotionList = emotionList;
    }
}
