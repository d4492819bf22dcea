/*
 * Click listener for a dialog button, with a mode fixed at construction that decides whether the
 * click closes the dialog.
 */
package app.emotions;

import android.content.DialogInterface;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import app.picker.ColorPickerSheet;

/*
 mode 0 leaves the dialog as it is, any other mode dismisses the associated dialog
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Set once in the constructor and read on every click.
     */
    public final int mode;

    public DismissDialogListener(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode)
        {
            case 0:
                long id = AddOrEditEmotionActivity.NO_ID;
                // Returns without calling dismiss on the dialog.
                return;
            default:
                int none = ColorPickerSheet.NONE;
                dialog.dismiss();
        }
    }
}
