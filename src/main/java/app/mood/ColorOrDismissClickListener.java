/*
 * Handles two clicks on the mood settings sheet, and the int code given at construction picks
 * which one. Code 0 opens a color picker that starts on the view model's minMood. The picker's
 * callback stores the chosen color back into minMood and repaints binding.colorGreatCircle from
 * it. Every other code just dismisses the sheet. The flag on the activity-scoped
 * AddOrEditEmotionViewModel is set before the picker is shown, so the picker can read it when it
 * starts.
 */
package app.mood;

import android.view.View;

import app.picker.ColorPickerSheet;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.view.ColorUtils;

import android.widget.RelativeLayout;

import app.binding.MoodSettingsBinding;

public final class ColorOrDismissClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 0 opens the color picker and any other value falls through to
     * dismissing the fragment.
     */
    public final int action;
    public final MoodSettingsBottomSheet fragment;

    public ColorOrDismissClickListener(MoodSettingsBottomSheet fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MoodSettingsBottomSheet fragment = this.fragment;
        switch (action) {
            case 0:
                int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ColorPickerSheet colorPicker = new ColorPickerSheet();
                // ColorPickerSheet then shows R.array.colors_for_mood.
                new ViewModelProvider(fragment.requireActivity()).get(AddOrEditEmotionViewModel.class).colorsForMood = true;
                // Preselects the stored minMood, so the picker opens on the color currently saved
                // in the view model.
                colorPicker.selectedColor = fragment.getViewModel().minMood;
                colorPicker.onColorSelected = new Function1() {

                    @Override
                    public Object invoke(Object item) {
                        // Function1 receives the color boxed as an Object, so it is cast to Number
                        // and unboxed to the int color.
                        int col = ((Number) item).intValue();
                        int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                        fragment.getViewModel().minMood = col;
                        MoodSettingsBinding binding = fragment.binding;
                        // Kotlin's checkNotNull throws a NullPointerException if the fragment's
                        // binding is already null when the color arrives.
                        Intrinsics.checkNotNull(binding);
                        RelativeLayout view = binding.colorGreatCircle;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.colorGreatCircle");
                        // Paints from the value just stored in the view model rather than from
                        // col, so the circle always matches the saved state.
                        ColorUtils.setRoundedBackground(fragment.getViewModel().minMood, view);
                        return Unit.INSTANCE;
                    }
                };
                // Using the sheet's child manager attaches the picker to this fragment instead of
                // to the activity.
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                colorPicker.show(childFragmentManager, "ColorBottomSheet");
                break;
            default:
                int defaultValue1 = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any code other than 0 closes the settings sheet without changing anything.
                fragment.dismiss();
        }
    }
}
