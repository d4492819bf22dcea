/*
 * Keeps eight check boxes and an options card in step with a RecurringDaysModel in both
 * directions. Model changes arrive through onFieldChange, which ORs one bit per property into
 * dirtyFlags. executeBindings then takes and clears those bits and pushes only the affected values
 * into the views. User clicks go the other way: seven InverseBindingListeners and the clickHandler
 * callback each write one model field and fire the matching property notification, which comes
 * back as a dirty bit. Bit 0x1 stands for the whole model, bits 0x2 to 0x200 for single
 * properties, and 0x400 for the first pass, which also installs the listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvonix.winyourday.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.reminder.injection.RecurringDaysModel;
import callback.CheckBoxCallbacks;

public final class AlarmRecurringOptionsBindingImpl extends AlarmRecurringOptionsBinding implements CheckBoxCallbacks.CheckBoxCallback {

    /**
     * Maps resource ids to binding slots 10 to 23 for the views found by id; the static block at
     * the end fills it when the class loads, before any instance is built.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Slot 1 of the mapped views; it is visible only while a view model is set.
     */
    public final MaterialCardView optionsCard;

    /**
     * Only checkTue reports through this callback, which ends in onCheckedChanged, instead of
     * through an InverseBindingListener.
     */
    public final CheckBoxCallbacks clickHandler;

    /**
     * Inverse direction for checkEveryDay: it passes the box state to setEveryDay instead of
     * writing the field directly, and does nothing while no model is set.
     */
    public final InverseBindingListener everyDayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkEveryDay.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            if (modelNonNull) {
                model.setEveryDay(z);
            }
        }
    };

    /**
     * checkMon writes model.friday, matching executeBindings, which shows friday on checkMon.
     * Checking it clears everyDay and fires property 1, then property 3; with the model registered
     * as local field 0 these return as dirty bits 0x4 and 0x80, so the next pass unchecks
     * checkEveryDay and refreshes checkMon.
     */
    public final InverseBindingListener monListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkMon.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                // Skipping an unchanged value avoids a notification and a rebind for a state the
                // model already holds.
                vWasF = model.friday != z ? true : false;
                if (vWasF) {
                    model.friday = z;
                    // Only checking a day clears everyDay; unchecking one leaves everyDay as it
                    // is.
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(3);
                }
            }
        }
    };

    /**
     * checkEveryWed writes model.sunday and fires property 6, which becomes dirty bit 0x200; same
     * pattern as monListener.
     */
    public final InverseBindingListener wedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkEveryWed.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                vWasF = model.sunday != z ? true : false;
                if (vWasF) {
                    model.sunday = z;
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(6);
                }
            }
        }
    };

    /**
     * checkThu writes model.thursday and fires property 7, which becomes dirty bit 0x40.
     */
    public final InverseBindingListener thuListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkThu.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                vWasF = model.thursday != z ? true : false;
                if (vWasF) {
                    model.thursday = z;
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(7);
                }
            }
        }
    };

    /**
     * checkEveryFri writes model.wednesday and fires property 9, which becomes dirty bit 0x20.
     */
    public final InverseBindingListener friListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkEveryFri.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                vWasF = model.wednesday != z ? true : false;
                if (vWasF) {
                    model.wednesday = z;
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(9);
                }
            }
        }
    };

    /**
     * checkSat writes model.monday and fires property 4, which becomes dirty bit 0x8.
     */
    public final InverseBindingListener satListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkSat.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                vWasF = model.monday != z ? true : false;
                if (vWasF) {
                    model.monday = z;
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(4);
                }
            }
        }
    };

    /**
     * checkEverySun writes model.tuesday and fires property 8, which becomes dirty bit 0x10.
     */
    public final InverseBindingListener sunListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean z = checkEverySun.isChecked();
            RecurringDaysModel model = viewModel;
            boolean modelNonNull = model != null ? true : false;
            boolean vWasF = false;
            if (modelNonNull) {
                vWasF = model.tuesday != z ? true : false;
                if (vWasF) {
                    model.tuesday = z;
                    if (z) {
                        model.everyDay = false;
                        model.notifyPropertyChanged(1);
                    }
                    model.notifyPropertyChanged(8);
                }
            }
        }
    };

    /**
     * Pending work bits, read and written under the lock on this; the constructor replaces this
     * all-ones start value with 0x400 before the first pass runs.
     */
    public long dirtyFlags = -1L;

    public AlarmRecurringOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // collectViews runs as an argument, before any superclass code, so the views are already
        // in their slots when they are split among the fields.
        this(bindingComponent, root, collectViews(root));
    }

    private AlarmRecurringOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the layout: slots 2 to 9 hold the check boxes, 0 the root, 1 the
        // card, and 10, 11 and 23 the views listed in VIEW_IDS.
        super(bindingComponent, root,
                (MaterialCheckBox) bindings[2],
                (MaterialCheckBox) bindings[7],
                (MaterialCheckBox) bindings[8],
                (MaterialCheckBox) bindings[9],
                (MaterialCheckBox) bindings[6],
                (MaterialCheckBox) bindings[5],
                (FloatingActionButton) bindings[23],
                (MaterialCheckBox) bindings[3],
                (MaterialCheckBox) bindings[4],
                (ImageView) bindings[11],
                (ConstraintLayout) bindings[10]);

        // Clears the binding tags by which mapBindings located these views.
        this.checkEveryDay.setTag(null);
        this.checkMon.setTag(null);
        this.checkTue.setTag(null);
        this.checkEveryWed.setTag(null);
        this.checkThu.setTag(null);
        this.checkEveryFri.setTag(null);
        this.checkSat.setTag(null);
        this.checkEverySun.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.optionsCard = (MaterialCardView) bindings[1];
        this.optionsCard.setTag(null);

        // Lets data binding find this binding again from its root view, for example through
        // DataBindingUtil.getBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created once the views are stored; the first pass hands it to checkTue as that box's
        // change listener.
        this.clickHandler = new CheckBoxCallbacks(this);
        synchronized (this) {
            // 0x400 alone is enough for a full first pass, because every mask tested in
            // executeBindings includes that bit.
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Marks every binding dirty again, as on the first pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of ORing is enough here, since 0x400 alone selects every step of
            // the next pass.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Variable 10 is the view model, the only variable of the layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 10) {
            setViewModel((RecurringDaysModel) variable);
            return true;
        }
        return false;
    }

    // Maps the layout's views into their slots and type-checks the ones this binding does not keep.
    private static Object[] collectViews(View root) {
        // 24 is the slot count, one past the highest slot index, 23, used by the fab.
        Object[] bindings = mapBindings(null, root, 24, null, VIEW_IDS);
        LinearLayout everyDayLayout = (LinearLayout) bindings[15];
        LinearLayout friLayout = (LinearLayout) bindings[20];
        LinearLayout sunLayout = (LinearLayout) bindings[22];
        LinearLayout wedLayout = (LinearLayout) bindings[18];
        LinearLayout monLayout = (LinearLayout) bindings[16];
        LinearLayout satLayout = (LinearLayout) bindings[21];
        LinearLayout thuLayout = (LinearLayout) bindings[19];
        LinearLayout tueLayout = (LinearLayout) bindings[17];
        LinearLayout recurringOptions = (LinearLayout) bindings[14];
        View separator = (View) bindings[13];
        TextView sheetTitle = (TextView) bindings[12];
        return bindings;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking the bits and zeroing them under the lock means a change that lands during
            // this pass sets fresh bits and gets a later pass of its own.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        // These defaults stand for a null model: every box ends up unchecked.
        boolean everyDay = false;
        boolean friday = false;
        boolean monday = false;
        boolean wednesday = false;
        boolean tuesday = false;
        boolean thursday = false;
        boolean saturday = false;
        boolean sunday = false;

        RecurringDaysModel model = viewModel;

        int optionsVisibility = 0;

        // 0x7FF covers bits 0 to 10, every bit that onChangeViewModel, setViewModel or the first
        // pass can set.
        if ((flags & 0x7FFL) != 0) {
            // Each value is read only when its own bit, the whole-model bit 0x1 or the first-pass
            // bit 0x400 is set; for example flags of 0x80 after property 3 match only the 0x481
            // mask, so only friday is read.
            if ((flags & 0x405L) != 0) {
                if (model != null) {
                    everyDay = model.everyDay;
                } else {
                    everyDay = false;
                }
            }
            if ((flags & 0x481L) != 0) {
                if (model != null) {
                    friday = model.friday;
                } else {
                    friday = false;
                }
            }
            if ((flags & 0x409L) != 0) {
                if (model != null) {
                    monday = model.monday;
                } else {
                    monday = false;
                }
            }
            if ((flags & 0x403L) != 0) {
                boolean modelNonNull = (model != null) ? true : false;
                if ((flags & 0x403L) != 0) {
                    if (modelNonNull) {
                        flags |= 0x1000L;
                    } else {
                        flags |= 0x800L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the card shows only once a model is
                // set; bit 0x2, from property 2, also leads here.
                optionsVisibility = modelNonNull ? 0 : 8;
            }
            if ((flags & 0x421L) != 0) {
                if (model != null) {
                    wednesday = model.wednesday;
                } else {
                    wednesday = false;
                }
            }
            if ((flags & 0x411L) != 0) {
                if (model != null) {
                    tuesday = model.tuesday;
                } else {
                    tuesday = false;
                }
            }
            if ((flags & 0x441L) != 0) {
                if (model != null) {
                    thursday = model.thursday;
                } else {
                    thursday = false;
                }
            }
            if ((flags & 0x501L) != 0) {
                if (model != null) {
                    saturday = model.saturday;
                } else {
                    saturday = false;
                }
            }
            if ((flags & 0x601L) != 0) {
                if (model != null) {
                    sunday = model.sunday;
                } else {
                    sunday = false;
                }
            }
        }

        if ((flags & 0x405L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkEveryDay, everyDay);
        }
        // Listeners are installed only on a pass carrying 0x400, that is, after construction and
        // after invalidateAll.
        if ((flags & 0x400L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkEveryDay, null, this.everyDayListener);
            CompoundButtonBindingAdapter.setListeners(this.checkMon, null, this.monListener);
            // checkTue takes clickHandler as a plain change listener with no inverse listener; its
            // changes reach the model through onCheckedChanged, which writes saturday.
            CompoundButtonBindingAdapter.setListeners(this.checkTue, this.clickHandler, null);
            CompoundButtonBindingAdapter.setListeners(this.checkEveryWed, null, this.wedListener);
            CompoundButtonBindingAdapter.setListeners(this.checkThu, null, this.thuListener);
            CompoundButtonBindingAdapter.setListeners(this.checkEveryFri, null, this.friListener);
            CompoundButtonBindingAdapter.setListeners(this.checkSat, null, this.satListener);
            CompoundButtonBindingAdapter.setListeners(this.checkEverySun, null, this.sunListener);
        }
        // checkMon shows friday, matching what monListener writes back; each other box pairs with
        // the same day its listener writes.
        if ((flags & 0x481L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkMon, friday);
        }
        if ((flags & 0x501L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkTue, saturday);
        }
        if ((flags & 0x601L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkEveryWed, sunday);
        }
        if ((flags & 0x441L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkThu, thursday);
        }
        if ((flags & 0x421L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkEveryFri, wednesday);
        }
        if ((flags & 0x409L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkSat, monday);
        }
        if ((flags & 0x411L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkEverySun, tuesday);
        }
        // Runs on bit 0x1, 0x2 or 0x400, the same mask that computed optionsVisibility.
        if ((flags & 0x403L) != 0) {
            this.optionsCard.setVisibility(optionsVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                return onChangeViewModel((RecurringDaysModel) object, fieldId);
            }
        }
        return false;
    }

    // Field id 0 stands for the whole model, the others for its single properties.
    private boolean onChangeViewModel(RecurringDaysModel object, int fieldId) {
        // Each property id sets a single bit; for example property 5 (saturday) sets 0x100, which
        // the 0x501 mask in executeBindings picks up to refresh checkTue.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        // An unknown property id sets no bit and reports no change, so no rebind follows.
        return false;
    }

    @Override
    public void setViewModel(RecurringDaysModel viewModel) {
        // Moves the observer from any previous model to this one as local field 0; a null model
        // only drops the old registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is in every value mask, so the next pass re-reads every property of the new
            // model and the card visibility.
            dirtyFlags |= 0x1L;
        }
        // Property 10 is this binding's own viewModel variable, reported to anything observing the
        // binding.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        boolean z = isChecked;
        RecurringDaysModel model = viewModel;
        boolean modelNonNull = model != null ? true : false;
        boolean vWasF = false;
        if (modelNonNull) {
            vWasF = model.saturday != z ? true : false;
            if (vWasF) {
                model.saturday = z;
                if (z) {
                    model.everyDay = false;
                    model.notifyPropertyChanged(1);
                }
                model.notifyPropertyChanged(5);
            }
        }
    }

    static {
        // The slot numbers here must agree with the indexes the constructor and collectViews read.
        VIEW_IDS.put(R.id.titleLayout, 10);
        VIEW_IDS.put(R.id.colorSheetClose, 11);
        VIEW_IDS.put(R.id.sheetTitle, 12);
        VIEW_IDS.put(R.id.separator, 13);
        VIEW_IDS.put(R.id.fragment_createalarm_recurring_options, 14);
        VIEW_IDS.put(R.id.checkEveryDayLayout, 15);
        VIEW_IDS.put(R.id.checkMonLayout, 16);
        VIEW_IDS.put(R.id.checkTueLayout, 17);
        VIEW_IDS.put(R.id.checkEveryWedLayout, 18);
        VIEW_IDS.put(R.id.checkThuLayout, 19);
        VIEW_IDS.put(R.id.checkEveryFriLayout, 20);
        VIEW_IDS.put(R.id.checkSatLayout, 21);
        VIEW_IDS.put(R.id.checkEverySunLayout, 22);
        VIEW_IDS.put(R.id.checkFab, 23);
    }
}
