/*
 * Holds the colour sheet's close icon, title bar, colour list and custom-colour button alongside
 * its root layout. Each is assigned once in the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of color_bottom_sheet; ColorPickerSheet looks them up and builds this.
 */
public final class ColorBottomSheetBinding {
    @NonNull
    public final ImageView colorSheetClose;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ConstraintLayout titleBackground;
    @NonNull
    public final RecyclerView colorSheetList;
    @NonNull
    public final MaterialButton customColorButton;

    public ColorBottomSheetBinding(@NonNull ImageView colorSheetClose, @NonNull LinearLayout root,
            @NonNull ConstraintLayout titleBackground, @NonNull RecyclerView colorSheetList,
            @NonNull MaterialButton customColorButton) {
        this.colorSheetClose = colorSheetClose;
        this.root = root;
        this.titleBackground = titleBackground;
        this.colorSheetList = colorSheetList;
        this.customColorButton = customColorButton;
    }
}
