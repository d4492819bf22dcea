package app.clicks;

import android.view.View;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import app.emotions.ColorSelectedAction;
import app.picker.ColorPickerSheet;

/**
 * Click on the colour button or the colour circle of the add or edit emotion screen. Kind 2 (the
 * only one used) opens the colour sheet on the current colour.
 */
public final class ChangeColorClickListener implements View.OnClickListener {
    public final int kind;
    public final AddOrEditEmotionActivity activity;

    public ChangeColorClickListener(int kind, AddOrEditEmotionActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
            default:
                ColorPickerSheet sheet = new ColorPickerSheet();
                // The sheet reads both before its view is created.
                sheet.selectedColor = activity.getViewModel().selectedIndex;
                sheet.onColorSelected = new ColorSelectedAction(activity);
                sheet.show(activity.getSupportFragmentManager(), "ColorBottomSheet");
                break;
        }
    }
}
