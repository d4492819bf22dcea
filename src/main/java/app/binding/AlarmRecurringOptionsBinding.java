/*
 * Declares the views of a recurring-days options sheet for a data-binding subclass to fill: eight
 * check boxes, a floating action button, a close image and a title layout, plus the
 * RecurringDaysModel they are bound to. The subclass passes each view into this constructor and
 * implements setViewModel to attach the model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.reminder.injection.RecurringDaysModel;

public abstract class AlarmRecurringOptionsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final MaterialCheckBox checkEveryDay;

    public final MaterialCheckBox checkMon;

    public final MaterialCheckBox checkTue;

    public final MaterialCheckBox checkEveryWed;

    public final MaterialCheckBox checkThu;

    public final MaterialCheckBox checkEveryFri;

    public final FloatingActionButton checkFab;

    public final MaterialCheckBox checkSat;

    public final MaterialCheckBox checkEverySun;

    public final ImageView colorSheetClose;

    public final ConstraintLayout titleLayout;

    /**
     * Read by the subclass's listeners and binding pass; while it is null every box is shown
     * unchecked and the options card is hidden.
     */
    public RecurringDaysModel viewModel;

    public AlarmRecurringOptionsBinding(Object _bindingComponent, View _root,
            MaterialCheckBox checkEveryDay, MaterialCheckBox checkMon, MaterialCheckBox checkTue,
            MaterialCheckBox checkEveryWed, MaterialCheckBox checkThu, MaterialCheckBox checkEveryFri,
            FloatingActionButton checkFab, MaterialCheckBox checkSat, MaterialCheckBox checkEverySun,
            ImageView colorSheetClose, ConstraintLayout titleLayout) {
        // The 1 is the count of observable local fields: the subclass watches exactly one, the
        // view model, as local field id 0.
        super(_bindingComponent, _root, 1);
        this.checkEveryDay = checkEveryDay;
        this.checkMon = checkMon;
        this.checkTue = checkTue;
        this.checkEveryWed = checkEveryWed;
        this.checkThu = checkThu;
        this.checkEveryFri = checkEveryFri;
        this.checkFab = checkFab;
        this.checkSat = checkSat;
        this.checkEverySun = checkEverySun;
        this.colorSheetClose = colorSheetClose;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(RecurringDaysModel viewModel);
}
