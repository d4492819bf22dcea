/*
 * Copies each change in a text field of the add-or-edit emotion screen into the emoji preview card
 * as the user types. The before and after callbacks do nothing.
 */
package app.emotions;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiPreviewWatcher implements TextWatcher {
    public final AddOrEditEmotionActivity activity;

    public EmojiPreviewWatcher(final AddOrEditEmotionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ActivityAddOrEditEmotionBinding binding = activity.binding;
        // A null binding means the activity has not set it yet, and this throws
        // UninitializedPropertyAccessException, so the throw null after it is never reached.
        // String.valueOf turns a null sequence into the text null.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            ((MaterialTextView) binding.emojiPreviewCard.emojiPreviewText).setText(String.valueOf(s));
        }
    }
}
