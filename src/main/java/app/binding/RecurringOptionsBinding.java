/*
 * Declares the views of a recurring-days form for data binding: eight day checkboxes fixed in the
 * constructor, plus the mViewModel field that the concrete subclass fills through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.reminder.injection.RecurringDaysModel;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class RecurringOptionsBinding extends ViewDataBinding {
    public static final int NO_FLAG;

    @NonNull
    public final MaterialCheckBox checkEveryDay;

    @NonNull
    public final MaterialCheckBox checkFri;

    @NonNull
    public final MaterialCheckBox checkMon;

    @NonNull
    public final MaterialCheckBox checkSat;

    @NonNull
    public final MaterialCheckBox checkSun;

    @NonNull
    public final MaterialCheckBox checkThu;

    @NonNull
    public final MaterialCheckBox checkTue;

    @NonNull
    public final MaterialCheckBox checkWed;

    /**
     * Public and mutable so the subclass can store the current model; the subclass reads null as
     * unchecked boxes and a hidden days card.
     */
    public RecurringDaysModel mViewModel;

    static {
        NO_FLAG = 0;
    }

    public RecurringOptionsBinding(Object _bindingComponent, View _root, MaterialCheckBox checkEveryDay, MaterialCheckBox checkFri, MaterialCheckBox checkMon, MaterialCheckBox checkSat, MaterialCheckBox checkSun, MaterialCheckBox checkThu, MaterialCheckBox checkTue, MaterialCheckBox checkWed) {
        // The 1 is the number of observable slots the library keeps for this binding; the subclass
        // registers the view model in slot 0.
        super(_bindingComponent, _root, 1);
        this.checkEveryDay = checkEveryDay;
        this.checkFri = checkFri;
        this.checkMon = checkMon;
        this.checkSat = checkSat;
        this.checkSun = checkSun;
        this.checkThu = checkThu;
        this.checkTue = checkTue;
        this.checkWed = checkWed;
    }

    public abstract void setViewModel(@Nullable RecurringDaysModel viewModel);

}
