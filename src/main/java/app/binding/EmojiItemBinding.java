/*
 * Wraps an inflated item view, a FrameLayout root holding a MaterialTextView, in an object with
 * final fields. bind looks up four child ids in turn and keeps only the text view, but all four
 * must be found or it throws.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

public final class EmojiItemBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialTextView emojiText;

    public EmojiItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView emojiText) {
        this.root = rootView;
        this.emojiText = emojiText;
    }

    @NonNull
    public static EmojiItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return while id still holds the
        // id that failed. Example: a missing ownImage leaves id at R.id.ownImage, and its resource
        // name goes into the exception message.
        missingId:
        {
            id = R.id.emojiText;
            MaterialTextView emojiText = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (emojiText == null) break missingId;

            id = R.id.emojiTextLayout;
            RelativeLayout emojiTextLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (emojiTextLayout == null) break missingId;

            id = R.id.ownImage;
            ImageView ownImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ownImage == null) break missingId;

            id = R.id.ownImageLayout;
            RelativeLayout ownImageLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (ownImageLayout == null) break missingId;

            // The cast throws ClassCastException if rootView is not a FrameLayout.
            return new EmojiItemBinding((FrameLayout) rootView, emojiText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
