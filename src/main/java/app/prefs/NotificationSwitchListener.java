/*
 * Saves the sheet's switch state under PREFERENCES_SHOW_FOREGROUND_SERVICE each time the switch
 * changes.
 */
package app.prefs;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationBottomSheet sheet;

    public NotificationSwitchListener(NotificationBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int initialValue = NotificationBottomSheet.initialValue;
        NotificationBottomSheet fragment = this.sheet;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws IllegalStateException if the sheet is not attached when the switch
        // changes. The write uses apply and does not block.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AppPreferences.putBoolean(context, "PREFERENCES_SHOW_FOREGROUND_SERVICE", isChecked);
    }
}
