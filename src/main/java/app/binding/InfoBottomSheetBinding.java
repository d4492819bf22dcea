/*
 * Keeps the info sheet's views in final fields, set once by the constructor. The class does no
 * lookup, so the code that creates it must find every view and pass them in the declared order.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of info_bottom_sheet: three title and text pairs, two pictures and a close button.
 */
public final class InfoBottomSheetBinding {

    /**
     * Top view of the sheet's layout. There is no getRoot accessor, so callers read this field.
     */
    public final LinearLayout root;

    /**
     * Naming is uneven: the first pair is titleInfo1 and descInfo1, the later pairs use Second and
     * Third, and titleInfo is a further text view outside the three pairs.
     */
    public final MaterialTextView descInfo1;

    public final MaterialTextView descInfoSecond;

    public final MaterialTextView descInfoThird;

    public final ShapeableImageView imageView;

    public final ShapeableImageView imageViewSecond;

    public final ImageButton sheetClose;

    public final ConstraintLayout titleBackground;

    public final MaterialTextView titleInfo;

    public final MaterialTextView titleInfo1;

    public final MaterialTextView titleInfoSecond;

    public final MaterialTextView titleInfoThird;

    /**
     * Nine of the twelve arguments share a type with another argument (seven MaterialTextView, two
     * ShapeableImageView). Swapping two of them compiles and silently swaps the fields. Nothing is
     * null-checked.
     */
    public InfoBottomSheetBinding(LinearLayout root, MaterialTextView descInfo1,
            MaterialTextView descInfoSecond, MaterialTextView descInfoThird,
            ShapeableImageView imageView, ShapeableImageView imageViewSecond, ImageButton sheetClose,
            ConstraintLayout titleBackground, MaterialTextView titleInfo, MaterialTextView titleInfo1,
            MaterialTextView titleInfoSecond, MaterialTextView titleInfoThird) {
        this.root = root;
        this.descInfo1 = descInfo1;
        this.descInfoSecond = descInfoSecond;
        this.descInfoThird = descInfoThird;
        this.imageView = imageView;
        this.imageViewSecond = imageViewSecond;
        this.sheetClose = sheetClose;
        this.titleBackground = titleBackground;
        this.titleInfo = titleInfo;
        this.titleInfo1 = titleInfo1;
        this.titleInfoSecond = titleInfoSecond;
        this.titleInfoThird = titleInfoThird;
    }

}
