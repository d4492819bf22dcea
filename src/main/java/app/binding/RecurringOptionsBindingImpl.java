/*
 * Two-way binds a days-of-week form: a tap on a day box runs its listener (Monday's goes through
 * onCheckedChanged), which writes the matching RecurringDaysModel field and calls
 * notifyPropertyChanged with that field's id. The library routes notifications from the model
 * registered in slot 0 by setViewModel into onFieldChange, where onChangeViewModel turns the id
 * into a dirty bit and returns true so a rebind is scheduled. executeBindings then snapshots and
 * clears dirtyFlags under the lock, reads the model and pushes values back into the boxes and the
 * card visibility. The first pass, marked by bit 0x400, is the only one that installs the
 * listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import app.reminder.injection.RecurringDaysModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.syvonix.winyourday.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import callback.CheckBoxCallbacks;

/**
 * Keeps eight day checkboxes and the days card in step with a RecurringDaysModel. Each model field
 * id owns one bit of dirtyFlags, and executeBindings() rewrites only the views whose mask meets a set bit.
 */
public final class RecurringOptionsBindingImpl extends RecurringOptionsBinding implements CheckBoxCallbacks.CheckBoxCallback {
    /**
     * Maps nine layout ids to slots 10 to 18 of the 19-slot array filled by bindViews; the
     * constructor reads only slots 0 to 9.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.fragment_createalarm_recurring_options, 10);
        viewIdToIndex.put(R.id.checkEveryDayLayout, 11);
        viewIdToIndex.put(R.id.checkMonLayout, 12);
        viewIdToIndex.put(R.id.checkTueLayout, 13);
        viewIdToIndex.put(R.id.checkEveryWedLayout, 14);
        viewIdToIndex.put(R.id.checkThuLayout, 15);
        viewIdToIndex.put(R.id.checkEveryFriLayout, 16);
        viewIdToIndex.put(R.id.checkSatLayout, 17);
        viewIdToIndex.put(R.id.checkEverySunLayout, 18);
    }

    /**
     * Taken from slot 1 of the bound array; its visibility follows only whether a model is set.
     */
    public final MaterialCardView daysCard;
    /**
     * Created in the constructor with this binding as its target and installed on checkMon alone
     * during the first pass.
     */
    public final CheckBoxCallbacks checkedChangeCallback;
    /**
     * Unlike the day listeners, this one passes the box state to setEveryDay with no equality test
     * and calls no notify itself, so what else refreshes is up to that method.
     */
    public final InverseBindingListener everyDayListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkEveryDay.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull) {
                viewModel.setEveryDay(checkBoxChangeEvent);
            }
        }
    };
    public final InverseBindingListener friListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkFri.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            // The inequality test leaves the model alone when the box already shows the model's
            // value, as after executeBindings has just set it, so no notify and no further rebind
            // follow.
            if (viewModelNotNull && viewModel.friday != checkBoxChangeEvent) {
                viewModel.friday = checkBoxChangeEvent;
                // A single checked day clears the "every day" option
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    // Id 1 sets bit 0x4, which is inside mask 0x405, so the next pass unchecks
                    // checkEveryDay.
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 3 sets bit 0x80, so executeBindings() re-sets only checkFri (mask 0x481). Each other day
                // follows the same pattern with its own id.
                viewModel.notifyPropertyChanged(3);
            }
        }
    };
    public final InverseBindingListener satListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkSat.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull && viewModel.saturday != checkBoxChangeEvent) {
                viewModel.saturday = checkBoxChangeEvent;
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 6 sets bit 0x200, matched only by checkSat's mask 0x601.
                viewModel.notifyPropertyChanged(6);
            }
        }
    };
    public final InverseBindingListener sunListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkSun.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull && viewModel.sunday != checkBoxChangeEvent) {
                viewModel.sunday = checkBoxChangeEvent;
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 7 sets bit 0x40, matched only by checkSun's mask 0x441.
                viewModel.notifyPropertyChanged(7);
            }
        }
    };
    public final InverseBindingListener thuListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkThu.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull && viewModel.thursday != checkBoxChangeEvent) {
                viewModel.thursday = checkBoxChangeEvent;
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 9 sets bit 0x20, matched only by checkThu's mask 0x421.
                viewModel.notifyPropertyChanged(9);
            }
        }
    };
    public final InverseBindingListener tueListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkTue.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull && viewModel.tuesday != checkBoxChangeEvent) {
                viewModel.tuesday = checkBoxChangeEvent;
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 4 sets bit 0x8, matched only by checkTue's mask 0x409.
                viewModel.notifyPropertyChanged(4);
            }
        }
    };
    public final InverseBindingListener wedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checkBoxChangeEvent = checkWed.isChecked();
            RecurringDaysModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel != null);
            if (viewModelNotNull && viewModel.wednesday != checkBoxChangeEvent) {
                viewModel.wednesday = checkBoxChangeEvent;
                if (checkBoxChangeEvent) {
                    viewModel.everyDay = false;
                    viewModel.notifyPropertyChanged(1);
                }
                // Id 8 sets bit 0x10, matched only by checkWed's mask 0x411.
                viewModel.notifyPropertyChanged(8);
            }
        }
    };
    /**
     * Starts with all bits set, but the constructor body overwrites it with 0x400 before any pass
     * runs; every read and write of it takes the lock on this.
     */
    public long dirtyFlags = -1;

    public RecurringOptionsBindingImpl(DataBindingComponent dataBindingInterface, View root) {
        // bindViews runs before the private constructor so the found boxes can be handed straight
        // to the base constructor.
        this(dataBindingInterface, root, bindViews(root));
    }

    private RecurringOptionsBindingImpl(DataBindingComponent dataBindingInterface, View root, Object[] bindings) {
        // Array slots are 2 every day, 7 Fri, 8 Mon, 9 Sat, 6 Sun, 5 Thu, 3 Tue and 4 Wed; this
        // order must match the base constructor's parameters, or each field would point at another
        // day's box.
        super(dataBindingInterface, root,
                (MaterialCheckBox) bindings[2],
                (MaterialCheckBox) bindings[7],
                (MaterialCheckBox) bindings[8],
                (MaterialCheckBox) bindings[9],
                (MaterialCheckBox) bindings[6],
                (MaterialCheckBox) bindings[5],
                (MaterialCheckBox) bindings[3],
                (MaterialCheckBox) bindings[4]);

        this.checkEveryDay.setTag(null);
        this.checkFri.setTag(null);
        this.checkMon.setTag(null);
        this.checkSat.setTag(null);
        this.checkSun.setTag(null);
        this.checkThu.setTag(null);
        this.checkTue.setTag(null);
        this.checkWed.setTag(null);
        ScrollView _root = (ScrollView) bindings[0];
        _root.setTag(null);
        MaterialCardView view = (MaterialCardView) bindings[1];
        this.daysCard = view;
        this.daysCard.setTag(null);
        // Stores this binding on the root under the library's dataBinding id, where the library
        // looks it up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Monday alone reports through this callback into onCheckedChanged; the other days use InverseBindingListener
        // listeners.
        this.checkedChangeCallback = new CheckBoxCallbacks(this);
        synchronized (this) {
            // Only 0x400 is set, yet it lies in every mask of executeBindings, so the first pass
            // sets every box, the card visibility and the listeners.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Marks every binding dirty again, as on the first pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Variable 10 is the view model, the only variable of the layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (variableId == 10) {
            setViewModel((RecurringDaysModel) variable);
            return true;
        }
        return false;
    }

    // Collects the layout's views into an array indexed as in viewIdToIndex
    private static Object[] bindViews(View root) {
        // 19 is the slot count: 0 to 9 for the views the constructor reads, plus 10 to 18 from
        // viewIdToIndex.
        Object[] bindings = mapBindings(null, root, 19, null, viewIdToIndex);
        return bindings;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the model given to setViewModel; a true result
        // makes the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RecurringDaysModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each field id gets its own bit: 0 to 0x1, 2 to 0x2, 1 (every day) to 0x4, 4 Tue 0x8, 8 Wed
     * 0x10, 9 Thu 0x20, 7 Sun 0x40, 3 Fri 0x80, 5 Mon 0x100, 6 Sat 0x200. An unknown id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeViewModel(RecurringDaysModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means bits set by a notify during this pass stay in
        // the field for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecurringDaysModel viewModel = null;
        boolean monday = false;
        boolean saturday = false;
        boolean sunday = false;
        boolean thursday = false;
        boolean wednesday = false;
        boolean tuesday = false;
        boolean everyDay = false;
        boolean friday = false;
        int activateDaysViewFlag = 0;

        viewModel = mViewModel;
        // 0x7ff covers bits 0x1 through 0x400. Each value below is read only when its view will be
        // written further down; the rest keep false and are never applied.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: after a Friday tap dirtyFlags is 0x80, and 0x80 & 0x405 is 0, so everyDay
            // stays false and the checkEveryDay update below is skipped as well.
            everyDay = (dirtyFlags & 0x405L) != 0 && viewModel != null ? viewModel.everyDay : false;
            // Bits 0x1, 0x2 and 0x400 decide the card, but its value depends only on whether a
            // model is set.
            long visibilityDirtyFlags = dirtyFlags & 0x403L;
            if (visibilityDirtyFlags != 0) {
                boolean viewModelNotNull = (viewModel != null);
                if (visibilityDirtyFlags != 0) {
                    dirtyFlags |= viewModelNotNull ? 0x1000L : 0x800L;
                }
                // Example: setViewModel(null) sets 0x1, so the card becomes GONE and every day
                // value above ends up false.
                activateDaysViewFlag = viewModelNotNull ? View.VISIBLE : View.GONE;
            }
            thursday = (dirtyFlags & 0x421L) != 0 && viewModel != null ? viewModel.thursday : false;
            wednesday = (dirtyFlags & 0x411L) != 0 && viewModel != null ? viewModel.wednesday : false;
            friday = (dirtyFlags & 0x481L) != 0 && viewModel != null ? viewModel.friday : false;
            tuesday = (dirtyFlags & 0x409L) != 0 && viewModel != null ? viewModel.tuesday : false;
            sunday = (dirtyFlags & 0x441L) != 0 && viewModel != null ? viewModel.sunday : false;
            monday = (dirtyFlags & 0x501L) != 0 && viewModel != null ? viewModel.monday : false;
            saturday = (dirtyFlags & 0x601L) != 0 && viewModel != null ? viewModel.saturday : false;
        }
        if ((dirtyFlags & 0x405L) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the box only when its state differs,
            // so an unchanged value fires no listener.
            CompoundButtonBindingAdapter.setChecked(this.checkEveryDay, everyDay);
        }
        // Listeners are installed only on the first pass or after invalidateAll; a notify from the
        // model never reinstalls them. Every box except Monday gets an inverse listener, and
        // Monday gets checkedChangeCallback.
        if ((dirtyFlags & 0x400L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkEveryDay, null, everyDayListener);
            CompoundButtonBindingAdapter.setListeners(this.checkFri, null, friListener);
            CompoundButtonBindingAdapter.setListeners(this.checkMon, this.checkedChangeCallback, null);
            CompoundButtonBindingAdapter.setListeners(this.checkSat, null, satListener);
            CompoundButtonBindingAdapter.setListeners(this.checkSun, null, sunListener);
            CompoundButtonBindingAdapter.setListeners(this.checkThu, null, thuListener);
            CompoundButtonBindingAdapter.setListeners(this.checkTue, null, tueListener);
            CompoundButtonBindingAdapter.setListeners(this.checkWed, null, wedListener);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkFri, friday);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkMon, monday);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkSat, saturday);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkSun, sunday);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkThu, thursday);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkTue, tuesday);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkWed, wednesday);
        }
        // Field id 2 (bit 0x2) reaches only this step, and it still just reflects whether a model
        // is set.
        if ((dirtyFlags & 0x403L) != 0) {
            this.daysCard.setVisibility(activateDaysViewFlag);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any notify or
            // setViewModel until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    /**
     * Monday's handler follows the same rule as the day listeners, but receives the new state as
     * an argument. Id 5 sets bit 0x100, so executeBindings() re-sets checkMon.
     */
    @Override
    public final void onCheckedChanged(boolean checkBoxChangeEvent) {
        RecurringDaysModel viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull && viewModel.monday != checkBoxChangeEvent) {
            viewModel.monday = checkBoxChangeEvent;
            if (checkBoxChangeEvent) {
                viewModel.everyDay = false;
                viewModel.notifyPropertyChanged(1);
            }
            viewModel.notifyPropertyChanged(5);
        }
    }

    /**
     * Bit 0x1 is in every mask in executeBindings(), so any new model refreshes all boxes and the days card. A
     * null model unchecks every box and hides the card.
     */
    @Override
    public final void setViewModel(@Nullable RecurringDaysModel viewModel) {
        // Moves the slot-0 observer to the new model, so its later notifyPropertyChanged calls
        // reach onFieldChange; with null, the old model's notifications no longer arrive.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        // Notifies observers of this binding under variable id 10, the same id setVariable
        // accepts.
        notifyPropertyChanged(10);
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

}
