/*
 * One-shot layout listener for EmotionActivity: on the first layout change of the view it watches,
 * it detaches itself and asks the card view in the activity's CalendarScreenBinding to lay out
 * again.
 */
package app.emotions;

import android.view.View;

import app.binding.CalendarScreenBinding;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EmotionLayoutListener implements View.OnLayoutChangeListener {
    public final EmotionActivity activity;

    public EmotionLayoutListener(EmotionActivity emotionActivity) {
        this.activity = emotionActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing first keeps later layout changes, including any the card's new layout causes,
        // from re-running this.
        view.removeOnLayoutChangeListener(this);
        CalendarScreenBinding calendarScreenBinding = this.activity.binding;
        if (calendarScreenBinding != null) {
            calendarScreenBinding.card.requestLayout();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
