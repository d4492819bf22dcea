/*
 * Holds the emoji sheet's close icon, title text, title bar, emoji list and own-image button
 * alongside its root layout. Each is assigned once in the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of emoji_bottom_sheet; EmojiSheetFragment looks them up and builds this.
 */
public final class EmojiBottomSheetBinding {
    @NonNull
    public final ImageView emojiSheetClose;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView emojiTitle;
    @NonNull
    public final ConstraintLayout titleBackground;
    @NonNull
    public final RecyclerView emojiSheetList;
    @NonNull
    public final MaterialButton addOwnImageButton;

    public EmojiBottomSheetBinding(@NonNull ImageView emojiSheetClose, @NonNull LinearLayout root,
            @NonNull TextView emojiTitle, @NonNull ConstraintLayout titleBackground,
            @NonNull RecyclerView emojiSheetList, @NonNull MaterialButton addOwnImageButton) {
        this.emojiSheetClose = emojiSheetClose;
        this.root = root;
        this.emojiTitle = emojiTitle;
        this.titleBackground = titleBackground;
        this.emojiSheetList = emojiSheetList;
        this.addOwnImageButton = addOwnImageButton;
    }
}
