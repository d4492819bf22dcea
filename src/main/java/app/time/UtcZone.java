/*
 * A Joda time zone with ID "UTC" and a fixed zero offset: every offset method returns 0, and both
 * transition methods hand back their input, so no transitions exist.
 */
package app.time;

import org.joda.time.DateTimeZone;

public final class UtcZone extends DateTimeZone {
    public static final UtcZone INSTANCE = new UtcZone();

    public UtcZone() {
        super("UTC");
    }

    @Override
    public final long nextTransition(long j) {
        return j;
    }

    @Override
    public final long previousTransition(long j) {
        return j;
    }

    @Override
    public final int getOffset(long j) {
        return 0;
    }

    @Override
    public final int getStandardOffset(long j) {
        return 0;
    }

    @Override
    public final int getOffsetFromLocal(long j) {
        return 0;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final String getNameKey(long j) {
        return "UTC";
    }

    /**
     * Any UtcZone equals any other, and hashCode comes from the shared "UTC" ID, so equal zones
     * hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UtcZone;
    }

    @Override
    public final int hashCode() {
        return getID().hashCode();
    }
}
