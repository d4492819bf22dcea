/*
 * Read access to a partial date-time: its chronology, field count, field types by index and index
 * lookups by type; partials compare with each other.
 */
package app.time;

import org.joda.time.Chronology;
import org.joda.time.DateTimeFieldType;

public interface ReadablePartial extends Comparable<ReadablePartial> {
    DateTimeFieldType getFieldType(int i);

    Chronology getChronology();

    int indexOfField(DateTimeFieldType dateTimeFieldType);
    int indexOfFieldAt(int i);
    boolean isSupported(DateTimeFieldType fieldType);
    int size();
}
