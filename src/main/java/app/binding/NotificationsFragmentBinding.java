/*
 * Inflates or wraps the reminder settings layout and resolves its eight child views by id into
 * final fields. inflate builds the tree unattached, adds it to parent when asked, then calls bind.
 * bind looks up each id in turn and breaks out of a labeled block at the first lookup that returns
 * null, so one shared throw reports that id. The root itself is not looked up but cast to
 * NestedScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Views of fragment_notifications (NotificationsFragment): reminders on/off, sound, tone and the
 * battery rows.
 */
public final class NotificationsFragmentBinding {

    public final NestedScrollView root;

    public final SwitchMaterial disableSwitch;

    public final SwitchMaterial soundSwitch;

    public final TextView reminderTone;

    public final TextView batteryExtraTitle;

    public final TextView batteryExtraInfo;

    public final MaterialCardView selectToneLayout;

    public final MaterialCardView batteryOptimazationLayout;

    public final MaterialCardView batteryOptimazationExtraInfoLayout;

    /**
     * Stores each view as given with no check. Going through bind is what ensures none is null.
     */
    public NotificationsFragmentBinding(NestedScrollView root, SwitchMaterial disableSwitch,
            SwitchMaterial soundSwitch, TextView reminderTone, TextView batteryExtraTitle,
            TextView batteryExtraInfo, MaterialCardView selectToneLayout,
            MaterialCardView batteryOptimazationLayout,
            MaterialCardView batteryOptimazationExtraInfoLayout) {
        this.root = root;
        this.disableSwitch = disableSwitch;
        this.soundSwitch = soundSwitch;
        this.reminderTone = reminderTone;
        this.batteryExtraTitle = batteryExtraTitle;
        this.batteryExtraInfo = batteryExtraInfo;
        this.selectToneLayout = selectToneLayout;
        this.batteryOptimazationLayout = batteryOptimazationLayout;
        this.batteryOptimazationExtraInfoLayout = batteryOptimazationExtraInfoLayout;
    }

    /**
     * The inflater is told not to attach, so the view is added exactly once, by addView. parent
     * may be null only when attachToParent is false, since addView is then skipped.
     */
    public static NotificationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static NotificationsFragmentBinding bind(View rootView) {
        // id holds the last id tried, so after a break it names exactly the view that was missing.
        // It is assigned before any break, which the compiler requires for its use after the
        // block.
        int id;
        // break missingId jumps past the return to the throw, so reaching the code after this
        // block always means a lookup failed.
        missingId:
        {
            id = R.id.disableSwitch;
            SwitchMaterial disableSwitch = ViewFinder.findChildViewById(id, rootView);
            if (disableSwitch == null) break missingId;
            id = R.id.soundSwitch;
            SwitchMaterial soundSwitch = ViewFinder.findChildViewById(id, rootView);
            if (soundSwitch == null) break missingId;
            id = R.id.reminderTone;
            TextView reminderTone = ViewFinder.findChildViewById(id, rootView);
            if (reminderTone == null) break missingId;
            id = R.id.batteryExtraTitle;
            TextView batteryExtraTitle = ViewFinder.findChildViewById(id, rootView);
            if (batteryExtraTitle == null) break missingId;
            id = R.id.batteryExtraInfo;
            TextView batteryExtraInfo = ViewFinder.findChildViewById(id, rootView);
            if (batteryExtraInfo == null) break missingId;
            id = R.id.selectToneLayout;
            MaterialCardView selectToneLayout = ViewFinder.findChildViewById(id, rootView);
            if (selectToneLayout == null) break missingId;
            id = R.id.batteryOptimazationLayout;
            MaterialCardView batteryOptimazationLayout = ViewFinder.findChildViewById(id, rootView);
            if (batteryOptimazationLayout == null) break missingId;
            id = R.id.batteryOptimazationExtraInfoLayout;
            MaterialCardView batteryOptimazationExtraInfoLayout = ViewFinder.findChildViewById(id, rootView);
            if (batteryOptimazationExtraInfoLayout == null) break missingId;
            // Reached only when all eight lookups succeed. The cast needs the layout's top element
            // to be a NestedScrollView; otherwise a ClassCastException is thrown here instead of
            // the missing-view error.
            return new NotificationsFragmentBinding((NestedScrollView) rootView, disableSwitch,
                    soundSwitch, reminderTone, batteryExtraTitle, batteryExtraInfo,
                    selectToneLayout, batteryOptimazationLayout, batteryOptimazationExtraInfoLayout);
        }
        // Example: if soundSwitch is absent, id still holds the soundSwitch id, and the message
        // ends with its full name in package:id/soundSwitch form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
