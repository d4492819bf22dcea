/*
 * Same steps as ColorChangeAction: the int argument becomes selectedIndex in the edit screen's
 * view model, and that value is then painted as the plain background of colorBackground and as the
 * rounded background of colorCircle through ColorUtils. Returns Unit once both views are updated.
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

public final class ColorSelectedAction extends Lambda implements Function1 {
    public final AddOrEditEmotionActivity activity;

    public ColorSelectedAction(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        super(1);
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // The value is stored unchanged, so whatever int the caller passes is treated as a color.
        int i = ((Number) o).intValue();
        this.activity.getViewModel().selectedIndex = i;
        ActivityAddOrEditEmotionBinding binding = this.activity.binding;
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
        // Reached when binding is null; selectedIndex keeps the new value although no view was
        // repainted.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
