/*
 * Holds the premium offer dialog's root layout and its five child views: the close button, emoji
 * text, go-premium button, offer text and title.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_go_premium_dialog; PremiumDialogFragment looks them up and builds this.
 */
public final class FragmentGoPremiumDialogBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final MaterialTextView emoji;
    @NonNull
    public final Button goPremiumButton;
    @NonNull
    public final MaterialTextView offerText;
    @NonNull
    public final MaterialTextView title;

    /**
     * Stores each argument unchecked. emoji, offerText and title share a type, so their order is
     * checked only by reading the call.
     */
    public FragmentGoPremiumDialogBinding(@NonNull LinearLayout root, @NonNull ImageButton closeButton,
            @NonNull MaterialTextView emoji, @NonNull Button goPremiumButton, @NonNull MaterialTextView offerText,
            @NonNull MaterialTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.emoji = emoji;
        this.goPremiumButton = goPremiumButton;
        this.offerText = offerText;
        this.title = title;
    }
}
