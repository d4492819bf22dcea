/*
 * Immutable mood record for one date: an int mood, the date and a non-null comment, with equality
 * and hashing over all three.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class MoodData{

  public final long date;

  public final String comment;

  public final int mood;

  /**
   * Parameters come in the order mood, date, comment, while the fields, equals, hashCode and
   * toString use date, comment, mood; positional callers must follow this constructor order.
   */
  public MoodData(int mood, long date, String comment) {
    Intrinsics.checkNotNullParameter(comment, "comment");
    this.date = date;
    this.comment = comment;
    this.mood = mood;
  }

  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof MoodData)) {
        return false;
    }

    final MoodData that = (MoodData) other;

                if (this.date != that.date) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.comment, that.comment))) {
                    return false;
                }

                if (this.mood != that.mood) {
                    return false;
                }

    return true;
}

  public int hashCode() {
      int result = 0;

          final int dateField = Long.hashCode(this.date);
          result = result * 31 + dateField;

          // comment is hashed without a null guard because the constructor already rejected null.
          final int commentFieldResult = this.comment.hashCode();
          result = result * 31 + commentFieldResult;

          final int moodField = Integer.hashCode(this.mood);
          result = result * 31 + moodField;


      return result;
  }

  public String toString() {
      final StringBuilder result = new StringBuilder(71);

      result.append("MoodData").append("(");
        result.append("date").append("=").append(this.date);

        result.append(',').append(' ').append("comment").append("=").append(this.comment);

        result.append(',').append(' ').append("mood").append("=").append(this.mood);


      result.append(")");

      return result.toString();
  }

}
