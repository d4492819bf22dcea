/*
 * Handles two more clicks on the mood settings sheet, and the int code given at construction picks
 * which one. Code 0 follows the same color-picker path as the minMood listener, but for maxMood,
 * and it repaints binding.colorBadCircle. Any other code opens an emoji sheet. Its two-argument
 * callback stores a non-null emoji as minLabel and shows it in minLabelText. Each picker only
 * writes to the shared MoodSettingsViewModel and the fragment's binding. Nothing is persisted
 * here.
 */
package app.mood;

import android.view.View;

import app.picker.ColorPickerSheet;
import app.picker.EmojiSheetFragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.view.ColorUtils;

import android.widget.RelativeLayout;

import com.syvonix.winyourday.ui.mood.MoodSettingsViewModel;

import app.binding.MoodSettingsBinding;

public final class ColorOrEmojiClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 0 picks the maxMood color and every other value opens the emoji
     * sheet for minLabel.
     */
    public final int action;
    public final MoodSettingsBottomSheet fragment;

    public ColorOrEmojiClickListener(MoodSettingsBottomSheet fragment, int action) {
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
                // Preselects the current maxMood, so the picker opens on the stored color.
                colorPicker.selectedColor = fragment.getViewModel().maxMood;
                colorPicker.onColorSelected = new Function1() {

                    @Override
                    public Object invoke(Object item) {
                        // The boxed color from Function1 is unboxed here before it is written to
                        // maxMood.
                        int col = ((Number) item).intValue();
                        int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                        fragment.getViewModel().maxMood = col;
                        MoodSettingsBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        RelativeLayout view = binding.colorBadCircle;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.colorBadCircle");
                        // Reads maxMood back from the view model, so the circle shows exactly what
                        // was stored.
                        ColorUtils.setRoundedBackground(fragment.getViewModel().maxMood, view);
                        return Unit.INSTANCE;
                    }
                };
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                colorPicker.show(childFragmentManager, "ColorBottomSheet");
                break;
            default:
                int defaultValue1 = MoodSettingsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EmojiSheetFragment emojiSheet = new EmojiSheetFragment();
                emojiSheet.ownImageHandler = null;
                // The callback receives the emoji and a second string, both as Objects, and casts
                // them to String.
                emojiSheet.emojiSelectedCallback = new Function2() {

                    @Override
                    public Object invoke(Object emojiArg, Object unicodeArg) {
                        String emoji = (String) emojiArg;
                        String unicode = (String) unicodeArg;
                        // A null emoji leaves minLabel and its text view as they were.
                        if (emoji != null) {
                            int defaultValue = MoodSettingsBottomSheet.DEFAULT_VALUE;
                            MoodSettingsViewModel model = fragment.getViewModel();
                            model.minLabel = emoji;
                            MoodSettingsBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // The text is set from the view model after the write, keeping the
                            // label view in sync with minLabel.
                            binding.minLabelText.setText(fragment.getViewModel().minLabel);
                        }

                        return Unit.INSTANCE;
                    }
                };
                FragmentManager childFragmentManager1 = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager1, "childFragmentManager");
                // The emoji sheet is shown through the child fragment manager, so it is tied to
                // this settings sheet.
                emojiSheet.show(childFragmentManager1, "EmojiBottomSheet");
        }
    }
}
