/*
 * Immutable record of a date with an optional note and reward text plus two day flags, hasTasks
 * and isWonDay. The constructor checks nothing, so note and reward may be null, and equals,
 * hashCode and toString all accept that.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class DateTasksAndNote{

  public final long date;

  public final String note;

  public final String reward;

  public final boolean hasTasks;

  public final boolean isWonDay;

  /**
   * date is stored as given; no unit or range is checked.
   */
  public DateTasksAndNote(long date, String note, String reward, boolean hasTasks, boolean isWonDay) {
    this.date = date;
    this.note = note;
    this.reward = reward;
    this.hasTasks = hasTasks;
    this.isWonDay = isWonDay;
  }

  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof DateTasksAndNote)) {
        return false;
    }

    final DateTasksAndNote that = (DateTasksAndNote) other;

                if (this.date != that.date) {
                    return false;
                }

                // Intrinsics.areEqual returns true when both sides are null and otherwise calls
                // equals, so a null note or reward never throws here.
                if (!(Intrinsics.areEqual(this.note, that.note))) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.reward, that.reward))) {
                    return false;
                }

                if (this.hasTasks != that.hasTasks) {
                    return false;
                }

                if (this.isWonDay != that.isWonDay) {
                    return false;
                }

    return true;
}

  public int hashCode() {
      int result = 0;

          final int dateField = Long.hashCode(this.date);
          result = result * 31 + dateField;

          // A null note adds 0 instead of calling hashCode, which keeps hashing in step with the
          // null-tolerant equals above.
          final int noteFieldResult = this.note == null ? 0 : this.note.hashCode();
          result = result * 31 + noteFieldResult;

          final int rewardFieldResult = this.reward == null ? 0 : this.reward.hashCode();
          result = result * 31 + rewardFieldResult;

          final int hasTasksFieldResult = this.hasTasks ? 1 : 0;
          result = result * 31 + hasTasksFieldResult;

          final int isWonDayFieldResult = this.isWonDay ? 1 : 0;
          result = result * 31 + isWonDayFieldResult;


      return result;
  }

  public String toString() {
      final StringBuilder result = new StringBuilder(97);

      result.append("DateTasksAndNote").append("(");
        result.append("date").append("=").append(this.date);

        // StringBuilder.append of a null String writes the four letters null, so a missing note
        // prints as note=null.
        result.append(',').append(' ').append("note").append("=").append(this.note);

        result.append(',').append(' ').append("reward").append("=").append(this.reward);

        result.append(',').append(' ').append("hasTasks").append("=").append(this.hasTasks);

        result.append(',').append(' ').append("isWonDay").append("=").append(this.isWonDay);


      result.append(")");

      return result.toString();
  }

}
