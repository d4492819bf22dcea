/*
 * Pairs one integer value with the PeriodType that describes it.
 */
package app.time;

public interface ReadablePeriodHolder {
    PeriodType getPeriodType();
    int getValue();
}
