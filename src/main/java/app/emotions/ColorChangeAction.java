/*
 * One-argument Kotlin callback that records a chosen color on the edit-emotion screen and repaints
 * two views with it. The boxed int is written to the view model's selectedIndex, which is then
 * read back and used directly as the color for colorBackground and for the rounded background of
 * colorCircle.
 */
package app.emotions;

import android.widget.RelativeLayout;

import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding;
import app.view.ColorUtils;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ColorChangeAction extends Lambda implements Function1 {
    public final AddOrEditEmotionActivity activity;

    public ColorChangeAction(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        super(1);
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // Any boxed Number is accepted; a non-Number argument throws ClassCastException.
        int i = ((Number) o).intValue();
        this.activity.getViewModel().selectedIndex = i;
        ActivityAddOrEditEmotionBinding binding = this.activity.binding;
        // A null binding means the views are not set up yet; the view model has already been
        // updated by the time this throws.
        if (binding != null) {
            binding.colorBackground.setBackgroundColor(this.activity.getViewModel().selectedIndex);
            ActivityAddOrEditEmotionBinding currentBinding = this.activity.binding;
            if (currentBinding != null) {
                RelativeLayout relativeLayout = currentBinding.colorCircle;
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.colorCircle");
                ColorUtils.setRoundedBackground(this.activity.getViewModel().selectedIndex, relativeLayout);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
