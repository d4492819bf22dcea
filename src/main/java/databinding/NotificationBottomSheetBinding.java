/*
 * Holds the twenty views of the notification sheet as final public fields, each set once by the
 * constructor and never reassigned. The class inflates nothing and looks nothing up, so the caller
 * finds every view and passes it in. The root is a NestedScrollView, so the sheet's content
 * scrolls as one block. There are no null checks: a null argument is stored as is and fails only
 * when that field is first used.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of notification_bottom_sheet (NotificationBottomSheet): the reminder row with its switch,
 * the foreground option, the notification permission and the battery rows.
 */
public final class NotificationBottomSheetBinding {

    /**
     * Scroll container at the top of the sheet's views.
     */
    public final NestedScrollView root;

    /**
     * One of the two ImageButtons here, along with infoButton. Only their place in the
     * constructor's argument list tells them apart.
     */
    public final ImageButton addMoodSheetClose;

    public final MaterialTextView batteryExtraInfo;

    public final MaterialTextView batteryExtraTitle;

    public final LinearLayout batteryOptimazationExtraInfo;

    public final MaterialCardView batteryOptimazationExtraInfoLayout;

    public final MaterialCardView batteryOptimazationLayout;

    public final LinearLayout batteryOptimizationInfo;

    /**
     * One of the two SwitchMaterial toggles, along with foregroundSwitch. Their checked state is
     * read and set by the caller, not by this class.
     */
    public final SwitchMaterial disableSwitch;

    public final MaterialCardView editNotifications;

    public final MaterialCardView foregroundServiceLayout;

    public final SwitchMaterial foregroundSwitch;

    public final ImageButton infoButton;

    public final ShapeableImageView nextIcon;

    public final TextView notificationsTitle;

    public final MaterialCardView permissionLayout;

    public final MaterialTextView reminderEnabledTitle;

    public final MaterialTextView reminderEnabledTone;

    public final MaterialTextView reminderEnabledinfo;

    public final ConstraintLayout titleBackground;

    /**
     * Arguments are positional and many share a type: five MaterialCardView, five
     * MaterialTextView, and two each of LinearLayout, SwitchMaterial and ImageButton. Swapping two
     * of the same type at the call site still compiles but binds the wrong views, so the caller's
     * order must match this list exactly.
     */
    public NotificationBottomSheetBinding(NestedScrollView root, ImageButton addMoodSheetClose,
            MaterialTextView batteryExtraInfo, MaterialTextView batteryExtraTitle,
            LinearLayout batteryOptimazationExtraInfo,
            MaterialCardView batteryOptimazationExtraInfoLayout,
            MaterialCardView batteryOptimazationLayout, LinearLayout batteryOptimizationInfo,
            SwitchMaterial disableSwitch, MaterialCardView editNotifications,
            MaterialCardView foregroundServiceLayout, SwitchMaterial foregroundSwitch,
            ImageButton infoButton, ShapeableImageView nextIcon, TextView notificationsTitle,
            MaterialCardView permissionLayout, MaterialTextView reminderEnabledTitle,
            MaterialTextView reminderEnabledTone, MaterialTextView reminderEnabledinfo,
            ConstraintLayout titleBackground) {
        this.root = root;
        this.addMoodSheetClose = addMoodSheetClose;
        this.batteryExtraInfo = batteryExtraInfo;
        this.batteryExtraTitle = batteryExtraTitle;
        this.batteryOptimazationExtraInfo = batteryOptimazationExtraInfo;
        this.batteryOptimazationExtraInfoLayout = batteryOptimazationExtraInfoLayout;
        this.batteryOptimazationLayout = batteryOptimazationLayout;
        this.batteryOptimizationInfo = batteryOptimizationInfo;
        this.disableSwitch = disableSwitch;
        this.editNotifications = editNotifications;
        this.foregroundServiceLayout = foregroundServiceLayout;
        this.foregroundSwitch = foregroundSwitch;
        this.infoButton = infoButton;
        this.nextIcon = nextIcon;
        this.notificationsTitle = notificationsTitle;
        this.permissionLayout = permissionLayout;
        this.reminderEnabledTitle = reminderEnabledTitle;
        this.reminderEnabledTone = reminderEnabledTone;
        this.reminderEnabledinfo = reminderEnabledinfo;
        this.titleBackground = titleBackground;
    }
}
