/*
 * Holds the views of the reminder time screen as final fields, filled only by the constructor.
 * There is no inflate or bind, so whoever builds it must find each view in the already inflated
 * layout and pass it in.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_set_reminder_time (TimePickerFragment): once or twice a day, the two time
 * pickers, the repeat days, the tone and the sound switch.
 */
public final class FragmentSetReminderTimeBinding {

    /**
     * Top of the screen's view tree; every other field is a view somewhere below it.
     */
    public final ScrollView root;

    public final MaterialTextView firstText;

    public final MaterialCardView infoViewLayout;

    public final MaterialTextView reminderTone;

    public final MaterialCardView repeatLayout;

    public final MaterialTextView repeatText;

    public final MaterialTextView secondaryText;

    /**
     * The second of the two time pickers; timePicker holds the first.
     */
    public final TimePicker secondaryTimePicker;

    public final LinearLayout secondaryTimePickerLayout;

    public final MaterialCardView selectToneLayout;

    public final SwitchMaterial soundSwitch;

    public final TimePicker timePicker;

    public final MaterialButtonToggleGroup toggleButtonGroup;

    /**
     * Arguments follow field order: root first, then the views in alphabetical order of name. Two
     * views of the same type, such as the two TimePickers or the three MaterialCardViews, compile
     * in either order, so they must not be swapped.
     */
    public FragmentSetReminderTimeBinding(ScrollView root, MaterialTextView firstText,
            MaterialCardView infoViewLayout, MaterialTextView reminderTone,
            MaterialCardView repeatLayout, MaterialTextView repeatText,
            MaterialTextView secondaryText, TimePicker secondaryTimePicker,
            LinearLayout secondaryTimePickerLayout, MaterialCardView selectToneLayout,
            SwitchMaterial soundSwitch, TimePicker timePicker,
            MaterialButtonToggleGroup toggleButtonGroup) {
        this.root = root;
        this.firstText = firstText;
        this.infoViewLayout = infoViewLayout;
        this.reminderTone = reminderTone;
        this.repeatLayout = repeatLayout;
        this.repeatText = repeatText;
        this.secondaryText = secondaryText;
        this.secondaryTimePicker = secondaryTimePicker;
        this.secondaryTimePickerLayout = secondaryTimePickerLayout;
        this.selectToneLayout = selectToneLayout;
        this.soundSwitch = soundSwitch;
        this.timePicker = timePicker;
        this.toggleButtonGroup = toggleButtonGroup;
    }
}
