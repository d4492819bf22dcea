package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class AlarmSettingsBinding {

    public final TextView labelText;

    public final SwitchCompat enableSwitch;

    public final SwitchCompat vibrateSwitch;

    public final TimePicker timePicker;

    /**
     * Views are matched by position. enableSwitch and vibrateSwitch share a type, as do labelText,
     * subtitleText and hintText, so swapped arguments compile and bind the wrong views.
     */
    public AlarmSettingsBinding(NestedScrollView rootView, FloatingActionButton fab,
            ImageButton backButton, LinearLayout contentLayout,
            MaterialTextView descriptionText, ImageButton moreButton, EmojiItemBinding emojiItem,
            TextView subtitleText, TextView labelText, SwitchCompat enableSwitch,
            SwitchCompat vibrateSwitch, TextView hintText, TimePicker timePicker,
            ConstraintLayout constraintLayout) {
        this.labelText = labelText;
        this.enableSwitch = enableSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.timePicker = timePicker;
    }

}
