/*
 * Describes a period as an ordered array of Joda duration field types with a display name, and
 * offers a lazily created shared default that holds only days. Equality compares the arrays in
 * order, while hashCode sums the element hashes, so equal arrays always hash alike.
 */
package app.time;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.joda.time.DurationFieldType;

/**
 * Equality and hashCode depend only on fieldTypes, never on name.
 */
public final class PeriodType implements Serializable {
    /**
     * Kept as passed in, not copied, so later writes to the caller's array change this type's
     * equality and hash.
     */
    public final DurationFieldType[] fieldTypes;
    public final String name;

    public static PeriodType cYearMonthDayTime;

    static {
        new HashMap<>(32);
    }

    @Override
    public final int hashCode() {
        int result = 0;
        for (int i = 0; i < this.fieldTypes.length; i++) {
       
            // Each standard type hashes to one bit (1 << its index), so indexes 0 and 3 give
            // 1 + 8 = 9. A duplicated type adds its bit twice.
            result += this.fieldTypes[i].hashCode();
        }

        return result;
    }

    @Override
    public final String toString() {
        return "PeriodType[" + this.name + "]";
    }

    public PeriodType(DurationFieldType[] durationFieldTypeArr) {
        this.name = "Days";
        this.fieldTypes = durationFieldTypeArr;
    }

    /**
     * Builds the days-only type on the first call and caches it in cYearMonthDayTime; later calls
     * return that same instance.
     */
    public static PeriodType getDefault() {
        PeriodType result = cYearMonthDayTime;
        if (result == null) {
            result = new PeriodType(
                    new DurationFieldType[]{
                            DurationFieldType.days()
                    }
            );
            
            cYearMonthDayTime = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PeriodType)) {
            return false;
        }

        PeriodType obj2 = (PeriodType) obj;
        return Arrays.equals(fieldTypes, obj2.fieldTypes);
    }
}
