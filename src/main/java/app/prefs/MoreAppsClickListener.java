/*
 * Handles clicks in the more-apps sheet, choosing its behavior from the action code fixed at
 * construction.
 */
package app.prefs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsClickListener implements View.OnClickListener {
    public final MoreAppsBottomSheet fragment;
    public final int action;

    public MoreAppsClickListener(MoreAppsBottomSheet fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MoreAppsBottomSheet fragment;
        // Action 0 opens a store listing, and any other value dismisses the sheet.
        switch (this.action) {
            case 0:
                int sentinel = MoreAppsBottomSheet.SENTINEL;
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The market scheme needs an installed store app to handle it. If startActivity
                // throws, the same listing opens through its https address in whatever app handles
                // web links.
                try {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.dailyapp")));
                    return;
                } catch (Exception e) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.dailyapp")));
                    return;
                }
            default:
                int closeSentinel = MoreAppsBottomSheet.SENTINEL;
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}
