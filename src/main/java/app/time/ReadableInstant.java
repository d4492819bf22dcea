/*
 * Read access to an instant: its millisecond value and its chronology; instants compare with each
 * other.
 */
package app.time;

import org.joda.time.Chronology;

public interface ReadableInstant extends Comparable<ReadableInstant> {
    Chronology getChronology();

    long getMillis();
}
