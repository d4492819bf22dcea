package app.emotions;

import android.view.View;

import app.binding.ActivityEmotionBinding;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import q8.Intrinsics;
import y.ContextCompat;

/**
 * Shows the first-time tooltip, anchored to tooltipAnchor, once the activity has been laid out.
 */
public final class NewTaskTooltipListener implements View.OnLayoutChangeListener {
    public final AddOrEditEmotionActivity activity;

    public NewTaskTooltipListener(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AddOrEditEmotionActivity addOrEditEmotionActivity = this.activity;
        Intrinsics.f(view, "view");
        // Removed first so the tooltip is built on the first layout pass only, even if the code
        // below throws.
        view.removeOnLayoutChangeListener(this);
        // Any exception here, including the one from a null binding, is swallowed and the tooltip
        // is skipped.
        try {
            k9.c_2 builder = new j9.f_2.e_2(addOrEditEmotionActivity);
            ActivityEmotionBinding binding = addOrEditEmotionActivity.binding;
            if (binding != null) {
                builder.d(binding.tooltipAnchor);
                builder.b(R.string.new_task_info_1);
                builder.h = ContextCompat.b(addOrEditEmotionActivity, R.color.purple_200_first_time_info_bubble);
                builder.i = -1;
                builder.f = -1;
                builder.g = -1;
                builder.u = true;
                builder.v = true;
                builder.F = 48;
                builder.E = 48;
                builder.H = new l9.b_2();
                builder.I = new m9.b_2();
                builder.s = true;
                // Dismissal goes to TooltipDismissListener, which can continue to
                // showFirstTimeInfo.
                builder.r = new TooltipDismissListener(addOrEditEmotionActivity);
                builder.e(5000L);
                return;
            }
            Intrinsics.i("binding");
            throw null;
        } catch (Exception unused) {
        }
    }
}
