/*
 * Holds the five views of the task notification dialog that callers use: the scroll root, a label,
 * two switches and a time picker. inflate builds the layout, checks the required views in a fixed
 * order and passes what it found to the constructor, which keeps only these five.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

public final class AlarmSettingsBinding {

    public final NestedScrollView root;

    public final TextView labelText;

    public final SwitchCompat enableSwitch;

    public final SwitchCompat vibrateSwitch;

    public final TimePicker timePicker;

    /**
     * Only five of the fourteen parameters are stored; the rest are accepted and ignored, which is
     * why inflate can pass null for them.
     */
    public AlarmSettingsBinding(NestedScrollView rootView, FloatingActionButton fab,
            ImageButton backButton, LinearLayout contentLayout,
            MaterialTextView descriptionText, ImageButton moreButton, EmojiItemBinding emojiItem,
            TextView subtitleText, TextView labelText, SwitchCompat enableSwitch,
            SwitchCompat vibrateSwitch, TextView hintText, TimePicker timePicker,
            ConstraintLayout constraintLayout) {
        this.root = rootView;
        this.labelText = labelText;
        this.enableSwitch = enableSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.timePicker = timePicker;
    }

    /**
     * Inflates activity_task_notification_dialog, the dialog of TaskNotificationDialogActivity.
     * That layout has only the views this binding keeps (and its root and content layout); the
     * other constructor arguments are passed as null. Throws NullPointerException naming the first
     * view the layout lacks.
     */
    public static AlarmSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root gets no parent layout params until the caller
        // attaches it.
        View rootView = inflater.inflate(R.layout.activity_task_notification_dialog, null, false);
        // id is set before each lookup, so leaving the block early leaves it naming the view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.contentLayout;
            // contentLayout must exist and is passed on, though the constructor does not keep it.
            LinearLayout contentLayout = ViewFinder.findChildViewById(id, rootView);
            if (contentLayout == null) break missingId;
            id = R.id.labelText;
            TextView labelText = ViewFinder.findChildViewById(id, rootView);
            if (labelText == null) break missingId;
            id = R.id.enableSwitch;
            SwitchCompat enableSwitch = ViewFinder.findChildViewById(id, rootView);
            if (enableSwitch == null) break missingId;
            id = R.id.vibrateSwitch;
            SwitchCompat vibrateSwitch = ViewFinder.findChildViewById(id, rootView);
            if (vibrateSwitch == null) break missingId;
            id = R.id.timePicker;
            TimePicker timePicker = ViewFinder.findChildViewById(id, rootView);
            if (timePicker == null) break missingId;
            // The root is cast to NestedScrollView; a layout with another root type throws
            // ClassCastException here.
            return new AlarmSettingsBinding((NestedScrollView) rootView, null, null, contentLayout,
                    null, null, null, null, labelText, enableSwitch, vibrateSwitch, null, timePicker,
                    null);
        }
        // getResourceName yields the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return root;
    }
}
