package app.emotions;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import q8.Intrinsics;

/**
 * Continues the first-time info flow after the tooltip closes.
 */
public final class TooltipDismissListener implements j9.f_2.f_3 {
    public final AddOrEditEmotionActivity activity;

    public TooltipDismissListener(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final void a(j9.f_2 tooltip, int i) {
        Intrinsics.f(tooltip, "<anonymous parameter 0>");
        // Only codes 4 and 6 continue; any failure inside showFirstTimeInfo is swallowed.
        if (i == 4 || i == 6) {
            try {
                AddOrEditEmotionActivity.showFirstTimeInfo(this.activity);
            } catch (Exception unused) {
            }
        }
    }
}
