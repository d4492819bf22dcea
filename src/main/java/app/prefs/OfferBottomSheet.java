package app.prefs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a promoted app's card in MoreAppsBottomSheet. Action 0 is the first card, any other
 * value the last one; each opens its app's store listing, or the web page without a store app.
 */
public final class OfferBottomSheet implements View.OnClickListener {
    public final MoreAppsBottomSheet fragment;
    public final int action;

    public OfferBottomSheet(MoreAppsBottomSheet fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MoreAppsBottomSheet fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String packageName;
        switch (this.action) {
            case 0:
                packageName = "com.example.dailyapp";
                break;
            default:
                packageName = "com.example.moodapp";
                break;
        }
        try {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
