/*
 * Immutable description of one reminder: repeat ids, a primary and a secondary hour and minute, a
 * type, an id and a timestamp. No argument is null-checked and no range is enforced, so hour 25 or
 * minute -1 is stored as given; equals, hashCode and toString cover all eight fields in
 * declaration order.
 */
package app.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderData{

  /**
   * Not null-checked here, yet hashCode calls repeatIds.hashCode() directly, so the list must be
   * non-null before an instance is hashed; equals and toString accept null.
   */
  public final List<Integer> repeatIds;

  public final int hour;

  public final int minute;

  public final int type;

  public final int reminderId;

  public final long timeStamp;

  public final int secondaryHour;

  public final int secondaryMinute;

  /**
   * secondaryHour and secondaryMinute come after timeStamp, and every time part is an int, so a
   * swapped pair in a positional call still compiles and is stored silently.
   */
  public ReminderData(List<Integer> repeatIds, int hour, int minute, int type, int reminderId, long timeStamp, int secondaryHour, int secondaryMinute) {
    this.repeatIds = repeatIds;
    this.hour = hour;
    this.minute = minute;
    this.type = type;
    this.reminderId = reminderId;
    this.timeStamp = timeStamp;
    this.secondaryHour = secondaryHour;
    this.secondaryMinute = secondaryMinute;
  }

  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof ReminderData)) {
        return false;
    }

    final ReminderData that = (ReminderData) other;

                // List equality is order-sensitive: repeat ids [1, 2] and [2, 1] make two
                // reminders unequal.
                if (!(Intrinsics.areEqual(this.repeatIds, that.repeatIds))) {
                    return false;
                }

                if (this.hour != that.hour) {
                    return false;
                }

                if (this.minute != that.minute) {
                    return false;
                }

                if (this.type != that.type) {
                    return false;
                }

                if (this.reminderId != that.reminderId) {
                    return false;
                }

                if (this.timeStamp != that.timeStamp) {
                    return false;
                }

                if (this.secondaryHour != that.secondaryHour) {
                    return false;
                }

                if (this.secondaryMinute != that.secondaryMinute) {
                    return false;
                }

    return true;
}

  public int hashCode() {
      int result = 0;

          final int repeatIdsFieldResult = this.repeatIds.hashCode();
          result = result * 31 + repeatIdsFieldResult;

          final int hourField = Integer.hashCode(this.hour);
          result = result * 31 + hourField;

          final int minuteField = Integer.hashCode(this.minute);
          result = result * 31 + minuteField;

          final int typeField = Integer.hashCode(this.type);
          result = result * 31 + typeField;

          final int reminderIdField = Integer.hashCode(this.reminderId);
          result = result * 31 + reminderIdField;

          // Long.hashCode xors the upper and lower 32 bits, so timeStamp 4294967297 (2^32 + 1)
          // contributes 1 ^ 1 = 0.
          final int timeStampField = Long.hashCode(this.timeStamp);
          result = result * 31 + timeStampField;

          final int secondaryHourField = Integer.hashCode(this.secondaryHour);
          result = result * 31 + secondaryHourField;

          final int secondaryMinuteField = Integer.hashCode(this.secondaryMinute);
          result = result * 31 + secondaryMinuteField;


      return result;
  }

  public String toString() {
      final StringBuilder result = new StringBuilder(173);

      result.append("ReminderData").append("(");
        result.append("repeatIds").append("=").append(this.repeatIds);

        result.append(',').append(' ').append("hour").append("=").append(this.hour);

        result.append(',').append(' ').append("minute").append("=").append(this.minute);

        result.append(',').append(' ').append("type").append("=").append(this.type);

        // reminderId is printed under the label id, not under its field name.
        result.append(',').append(' ').append("id").append("=").append(this.reminderId);

        result.append(',').append(' ').append("timeStamp").append("=").append(this.timeStamp);

        result.append(',').append(' ').append("secondaryHour").append("=").append(this.secondaryHour);

        result.append(',').append(' ').append("secondaryMinute").append("=").append(this.secondaryMinute);


      result.append(")");

      return result.toString();
  }

}
