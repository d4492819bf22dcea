/*
 * onColorSelected is read from the sheet when the event fires, not when this listener is built, so
 * a callback assigned later is still used; each step is skipped when its target is null.
 */
package app.picker;

import android.app.Dialog;

import app.events.SheetEvent;
import app.listeners.SheetEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the color of the event to the sheet's callback and closes the sheet's dialog.
 */
public final class SheetDismissListener implements SheetEventListener {
    public final ColorPickerSheet sheet;

    public SheetDismissListener(ColorPickerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSheetDismissed(SheetEvent event) {
        ColorPickerSheet sheet = this.sheet;
        Function1<? super Integer, Unit> onColorSelected = sheet.onColorSelected;
        if (onColorSelected != null) {
            // event.color is boxed to Integer for the Kotlin function.
            onColorSelected.invoke(event.color);
        }
        Dialog dialog = sheet.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
