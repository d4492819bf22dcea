/*
 * Handles two clicks in the notification sheet, chosen by action code. Action 0 requests
 * notification permission through NotificationHelper and closes the sheet, and any other action
 * opens an info sheet on top of it.
 */
package app.prefs;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import app.notification.NotificationHelper;

import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationInfoClickListener implements View.OnClickListener {
    public final NotificationBottomSheet sheet;
    public final int action;


    public NotificationInfoClickListener(NotificationBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        int initialValue;
        NotificationBottomSheet fragment;
        switch (this.action) {
            case 0:
                initialValue = NotificationBottomSheet.initialValue;
                fragment = this.sheet;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NotificationHelper.requestNotificationPermission(fragment, null);
                fragment.dismiss();
                return;
            default:
                initialValue = NotificationBottomSheet.initialValue;
                fragment = this.sheet;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                InfoBottomSheet infoBottomSheet = new InfoBottomSheet();
                infoBottomSheet.info = InfoContentType.INFO_NOTIFICATIONS_BOTTOM_SHEET;
                // Using the child fragment manager makes the info sheet a child of this sheet, so
                // it is destroyed along with it.
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                infoBottomSheet.show(childFragmentManager, "InfoBottomSheet");
                return;
        }
    }
}
