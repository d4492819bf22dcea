package app.emotions;

import android.widget.RelativeLayout;

import app.binding.ActivityEmotionBinding;
import app.ui.ColorUtils;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import f8.Unit;
import p8.Function1;
import q8.Intrinsics;
import q8.Lambda;

/**
 * Stores the picked color on the view model, then paints the background and the color circle.
 */
public final class ColorSelectedAction extends Lambda implements Function1 {
    public final AddOrEditEmotionActivity activity;

    public ColorSelectedAction(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        super(1);
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final Object invoke(Object o) {
        int i = ((Number) o).intValue();
        this.activity.getViewModel().color = i;
        ActivityEmotionBinding binding = this.activity.binding;
        if (binding != null) {
            // Both views read the stored view model color, not the raw argument, so they match
            // what was saved. A null binding throws after the color is stored.
            binding.colorBackground.setBackgroundColor(this.activity.getViewModel().color);
            ActivityEmotionBinding currentBinding = this.activity.binding;
            if (currentBinding != null) {
                RelativeLayout relativeLayout = currentBinding.colorCircle;
                Intrinsics.e(relativeLayout, "binding.colorCircle");
                ColorUtils.setCircleColor(this.activity.getViewModel().color, relativeLayout);
                return Unit.INSTANCE;
            }
            Intrinsics.i("binding");
            throw null;
        }
        Intrinsics.i("binding");
        throw null;
    }
}
