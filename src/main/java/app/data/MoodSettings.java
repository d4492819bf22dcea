/*
 * Immutable pair of colors and labels for a bad and a great day. The label text is stored as
 * given; getBadDay and getGreatDay pass it through DateFormatter.parseEmoji on every call, while
 * equals, hashCode and toString use the stored, unconverted text.
 */
package app.data;

import app.util.DateFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class MoodSettings{

  public final int colorBad;

  public final int colorGreat;

  /**
   * Typed as CharSequence, so any implementation may be passed; it is turned into a String before
   * parsing.
   */
  public final CharSequence badDay;

  public final CharSequence greatDay;

  public MoodSettings(int colorBad, int colorGreat, CharSequence badDay, CharSequence greatDay) {
    Intrinsics.checkNotNullParameter(badDay, "badDay");
    Intrinsics.checkNotNullParameter(greatDay, "greatDay");
    this.colorBad = colorBad;
    this.colorGreat = colorGreat;
    this.badDay = badDay;
    this.greatDay = greatDay;
  }

  /**
   * Nothing is cached, so every call repeats the parse and returns a new result.
   */
  public CharSequence getBadDay() {
        return DateFormatter.parseEmoji(this.badDay.toString());
    }

  public CharSequence getGreatDay() {
        return DateFormatter.parseEmoji(this.greatDay.toString());
    }

  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof MoodSettings)) {
        return false;
    }

    final MoodSettings that = (MoodSettings) other;

                if (this.colorBad != that.colorBad) {
                    return false;
                }

                if (this.colorGreat != that.colorGreat) {
                    return false;
                }

                // Intrinsics.areEqual falls back to the CharSequence's own equals, so a String and
                // a StringBuilder with the same characters compare unequal; equality depends on
                // the concrete types passed in.
                if (!(Intrinsics.areEqual(this.badDay, that.badDay))) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.greatDay, that.greatDay))) {
                    return false;
                }

    return true;
}

  public int hashCode() {
      int result = 0;

          // Integer.hashCode returns the value itself, so each color int feeds the fold directly.
          final int colorBadField = Integer.hashCode(this.colorBad);
          result = result * 31 + colorBadField;

          final int colorGreatField = Integer.hashCode(this.colorGreat);
          result = result * 31 + colorGreatField;

          final int badDayFieldResult = this.badDay.hashCode();
          result = result * 31 + badDayFieldResult;

          final int greatDayFieldResult = this.greatDay.hashCode();
          result = result * 31 + greatDayFieldResult;


      return result;
  }

  public String toString() {
      final StringBuilder result = new StringBuilder(99);

      result.append("MoodSettings").append("(");
        result.append("colorBad").append("=").append(this.colorBad);

        result.append(',').append(' ').append("colorGreat").append("=").append(this.colorGreat);

        result.append(',').append(' ').append("badDay").append("=").append(this.badDay);

        result.append(',').append(' ').append("greatDay").append("=").append(this.greatDay);


      result.append(")");

      return result.toString();
  }

}
