/*
 * Text watcher that copies each edit of a field into the edit screen's subName label, formatted
 * through the sub_name string resource; the before and after callbacks are empty.
 */
package app.emotions;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubNameWatcher implements TextWatcher {
    public final AddOrEditEmotionActivity activity;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SubNameWatcher(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        this.activity = addOrEditEmotionActivity;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        AddOrEditEmotionActivity addOrEditEmotionActivity = this.activity;
        ActivityAddOrEditEmotionBinding activityEmotionBinding = addOrEditEmotionActivity.binding;
        // Binding is checked before formatting, so a null binding throws without touching subName.
        if (activityEmotionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // String.valueOf turns a null sequence into the text "null" rather than failing.
        String string = addOrEditEmotionActivity.getString(R.string.sub_name, String.valueOf(charSequence));
        activityEmotionBinding.subName.setText(string);
    }
}
