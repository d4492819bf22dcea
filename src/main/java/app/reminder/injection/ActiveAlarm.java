/*
 * Immutable record of one alarm: id, numeric type, alarm time, last trigger time, secondary date
 * and an enabled flag. Equality compares all six fields, and hashCode mixes the same six so equal
 * alarms hash alike. toString formats the two dates through DateFormatter.
 */
package app.reminder.injection;

import app.util.DateFormatter;

public final class ActiveAlarm {
    public final long alarmId;
    public final int type;
    public final long alarmTime;
    public final long lastTriggered;
    public final long secondaryDate;
    public final boolean enabled;

    /**
     * Shortcut constructor that always sets enabled to false.
     */
    public ActiveAlarm(long alarmId, int type, long alarmTime, long lastTriggered, long secondaryDate) {
        this(alarmId, type, alarmTime, lastTriggered, secondaryDate, false);
    }

    public ActiveAlarm(long alarmId, int type, long alarmTime, long lastTriggered, long secondaryDate, boolean enabled) {
        this.alarmId = alarmId;
        this.type = type;
        this.alarmTime = alarmTime;
        this.lastTriggered = lastTriggered;
        this.secondaryDate = secondaryDate;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveAlarm)) {
            return false;
        }
        ActiveAlarm activeAlarm = (ActiveAlarm) obj;
        long otherAlarmId = activeAlarm.alarmId;
        long myAlarmId = this.alarmId;
        // Each field is compared exactly with !=, so two alarms whose times differ by a single
        // millisecond are unequal.
        if (myAlarmId != otherAlarmId || this.type != activeAlarm.type) {
            return false;
        }
        long myAT = this.alarmTime;
        long atAT = activeAlarm.alarmTime;
        if (myAT != atAT) {
            return false;
        }
        long myLT = this.lastTriggered;
        long atLT = activeAlarm.lastTriggered;
        if (myLT != atLT) {
            return false;
        }
        long mySecondary = this.secondaryDate;
        long atSecondary = activeAlarm.secondaryDate;
        if (mySecondary != atSecondary) {
            return false;
        }
        boolean myEnabled = this.enabled;
        if (myEnabled != activeAlarm.enabled) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long alarmId = this.alarmId;
        // Each long is folded to 32 bits by XOR of its high and low halves, the same as
        // Long.hashCode, and the running total is multiplied by 31. Example: alarmId 1 and type 2
        // give (1 ^ 0) * 31 + 2 = 33.
        long result = (alarmId ^ (alarmId >>> 32)) * 31 + type;
        long alarmTime = this.alarmTime;
        result = result * 31 + (alarmTime ^ (alarmTime >>> 32));
        long lastTriggered = this.lastTriggered;
        result = result * 31 + (lastTriggered ^ (lastTriggered >>> 32));
        long secondaryDate = this.secondaryDate;
        result = result * 31 + (secondaryDate ^ (secondaryDate >>> 32));
        long enabledValue = this.enabled ? 1 : 0;
        result = result * 31 + enabledValue;
        // only the low 32 bits matter, so this equals the int arithmetic
        return (int) result;
    }

    public final String toString() {
        String _alarmDate = DateFormatter.formatDate(alarmTime);
        String _secondaryDate = "";
        // A secondaryDate of 0 counts as unset and prints as an empty string, while alarmTime is
        // formatted even when it is 0.
        if (secondaryDate != 0L) _secondaryDate = DateFormatter.formatDate(secondaryDate);
        String _type = String.valueOf(type);
        // lastTriggered and enabled are not printed, so two unequal alarms can produce the same
        // text.
        return "ActiveAlarm[alarmId=" + alarmId + ", \n type=" + _type + ",\n alarmTime= " + _alarmDate + ",\n secondaryDate= " + _secondaryDate + "]\n";
    }
}
