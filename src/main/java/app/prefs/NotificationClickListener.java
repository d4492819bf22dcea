/*
 * Handles clicks in the notification sheet. Action 0 asks for the notification permission, and any
 * other action dismisses the sheet.
 */
package app.prefs;

import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationBottomSheet sheet;
    public final int action;


    public NotificationClickListener(NotificationBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        NotificationBottomSheet fragment;
        int initialValue;
        switch (this.action) {
            case 0:
                initialValue = NotificationBottomSheet.initialValue;
                fragment = this.sheet;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // POST_NOTIFICATIONS is a runtime permission only from API level 33, so on older
                // devices this click does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityResultLauncher<String> activityResultLauncher = fragment.permissionLauncher;
                    // The launcher must be set on the sheet before any click. If it is null, a
                    // Kotlin uninitialized-property exception naming requestPermissionLauncher2 is
                    // thrown.
                    if (activityResultLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher2");
                        throw null;
                    }
                    activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    return;
                }
                return;
            default:
                initialValue = NotificationBottomSheet.initialValue;
                fragment = this.sheet;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}
