/*
 * ViewModel that keeps a reminder's weekday selection, two times and the active and dirty flags as
 * public fields, and notifies data-binding observers through a PropertyChangeRegistry.
 * describeDays turns the selection into display text and getDayCodes turns it into numeric codes,
 * and both fall back to every day when no weekday is set. Of the mutators, only setEveryDay
 * notifies observers; direct field writes change nothing visible until a caller uses
 * notifyPropertyChanged.
 */
package app.reminder.injection;

import android.content.Context;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import com.syvonix.winyourday.R;

import java.util.ArrayList;

/**
 * Bindable state for a reminder's days and its first and second time. callbacks holds the change
 * listeners added through addOnPropertyChangedCallback and removed through
 * removeOnPropertyChangedCallback.
 */
public final class RecurringDaysModel extends ViewModel implements Observable {
    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    /**
     * A new model starts as every day with no weekday set.
     */
    public boolean everyDay = true;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public int hourOfDay;
    public int minuteOfHour;
    public int secondaryHour;
    public int secondaryMinute;
    public boolean active = true;
    public boolean dirty;

    /**
     * Builds a space-separated string of short day labels in order from Monday to Sunday. Example:
     * with everyDay false and tuesday and sunday set, the result is the tue label, a space, then
     * the sun label.
     */
    public final String describeDays(Context context) {

        if (everyDay) {
            final String everyDay = context.getString(R.string.label_every_day);
            return everyDay;
        }
        String days = "";
        if (monday)
            days += context.getString(R.string.label_mon_short);

        if (tuesday) {
            // A separator is added only when a label already precedes, so the result never starts
            // with a space.
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_tue_short);
        }
        if (wednesday) {
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_wed_short);
        }
        if (thursday) {
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_thu_short);
        }
        if (friday) {
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_fri_short);
        }
        if (saturday) {
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_sat_short);
        }
        if (sunday) {
            if (days.length() > 0) {
                days += " ";
            }
            days += context.getString(R.string.label_sun_short);
        }
        // everyDay false with no weekday chosen still reads as every day.
        if (days.length() == 0) {
            final String everyDay = context.getString(R.string.label_every_day);
            return everyDay;
        }
        return days;
    }

    @Override
    public final void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public final void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * onCleared only delegates to resetDays.
     */
    @Override
    protected final void onCleared() {
        this.resetDays();
    }

    /**
     * Resets both times and dirty as well as the days. active is left as it is.
     */
    public final void resetDays() {
        this.everyDay = true;
        this.monday = false;
        this.tuesday = false;
        this.wednesday = false;
        this.thursday = false;
        this.friday = false;
        this.saturday = false;
        this.sunday = false;
        this.hourOfDay = 0;
        this.minuteOfHour = 0;
        this.secondaryHour = 0;
        this.secondaryMinute = 0;
        this.dirty = false;
    }

    // Monday to Sunday map to 2..8; 100 stands for every day
    public final ArrayList getDayCodes() {
        // Holds Integer codes in an untyped list. Example: everyDay false with monday and
        // wednesday set gives [2, 4].
        ArrayList days = new ArrayList();
        if (everyDay) {
            days.add(100);
        } else {
            if (monday)
                days.add(2);
            if (tuesday)
                days.add(3);
            if (wednesday)
                days.add(4);
            if (thursday)
                days.add(5);
            if (friday)
                days.add(6);
            if (saturday)
                days.add(7);
            if (sunday)
                days.add(8);
        }
        // Reached only when everyDay is false and no weekday is set, and it yields [100], so the
        // list is never empty.
        if (days.isEmpty()) {
            days.add(100);
        }
        return days;
    }

    public final void notifyPropertyChanged(int fieldId) {
        // Calls every registered callback, passing this model as sender together with fieldId.
        this.callbacks.notifyChange(this, fieldId);
    }

    public final void setEveryDay(boolean value) {
        // Setting the value it already holds does nothing and fires no notification.
        if (everyDay != value) {
            everyDay = value;
            // Turning every day on clears all seven weekday flags and sends seven notifications,
            // one for each listed id, before id 1. Turning it off leaves the weekday flags
            // untouched and sends only id 1.
            if (value) {
                monday = false;
                tuesday = false;
                wednesday = false;
                thursday = false;
                friday = false;
                saturday = false;
                sunday = false;
                notifyPropertyChanged(4);
                notifyPropertyChanged(8);
                notifyPropertyChanged(9);
                notifyPropertyChanged(7);
                notifyPropertyChanged(3);
                notifyPropertyChanged(5);
                notifyPropertyChanged(6);
            }

            notifyPropertyChanged(1);
        }

    }
}
