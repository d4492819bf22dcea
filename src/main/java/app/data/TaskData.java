/*
 * Immutable task record with a creation id, text fields, emotion and color ints, a challenge id, a
 * date, a reaction count and a done flag. The main constructor rejects null for every String
 * parameter, and the second constructor applies defaults picked by a bit mask before delegating to
 * it. hasChallenge and resolveId treat challengeId 0 as no challenge, and TitleComparator in the
 * same package orders these records by title.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class TaskData{

  public final long createdId;

  public final String title;

  public final String note;

  public final int emotionId;

  public final String category;

  public final int color;

  public final String emotionIcon;

  public final String iconPath;

  /**
   * 0 means no challenge for hasChallenge and resolveId; any other value, negative included,
   * counts as a challenge.
   */
  public final long challengeId;

  public final long taskDate;

  /**
   * Not range-checked; a negative count is stored as given.
   */
  public final int reactionsCount;

  public final boolean isDone;

  public TaskData(long createdId, String title, String note, int emotionId, String category, int color, String emotionIcon, String iconPath, long challengeId, long taskDate, int reactionsCount, boolean isDone) {
    // All five checks run before any assignment, so the String fields are never null afterward,
    // which lets hashCode call their hashCode without guards.
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(note, "note");
    Intrinsics.checkNotNullParameter(category, "category");
    Intrinsics.checkNotNullParameter(emotionIcon, "emotionIcon");
    Intrinsics.checkNotNullParameter(iconPath, "iconPath");
    this.createdId = createdId;
    this.title = title;
    this.note = note;
    this.emotionId = emotionId;
    this.category = category;
    this.color = color;
    this.emotionIcon = emotionIcon;
    this.iconPath = iconPath;
    this.challengeId = challengeId;
    this.taskDate = taskDate;
    this.reactionsCount = reactionsCount;
    this.isDone = isDone;
  }

  // Bits 0x200, 0x400 and 0x800 of defaultsMask replace taskDate, reactionsCount and isDone with their defaults.
  public TaskData(long createdId, String title, String note, int emotionId, String category, int color, String emotionIcon, String iconPath, long challengeId, long taskDate, int reactionsCount, boolean isDone, int defaultsMask) {
    // Example: defaultsMask 0x600 zeroes taskDate and reactionsCount but keeps the given isDone;
    // bits other than these three are ignored, and the main constructor's null checks still apply.
    this(createdId, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, (defaultsMask & 0x200) != 0 ? 0L : taskDate, (defaultsMask & 0x400) != 0 ? 0 : reactionsCount, (defaultsMask & 0x800) != 0 ? false : isDone);
  }

  /**
   * challengeId 0 with createdId 42 gives 42, while challengeId 7 gives 7 whatever createdId is.
   */
  public long resolveId() {
        return this.hasChallenge() ? this.challengeId : this.createdId;
    }

  public boolean hasChallenge() {
        return this.challengeId != 0L;
    }

  /**
   * Compares all twelve fields, including isDone and reactionsCount, so the same task before and
   * after being marked done gives two unequal values.
   */
  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof TaskData)) {
        return false;
    }

    final TaskData that = (TaskData) other;

                if (this.createdId != that.createdId) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.title, that.title))) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.note, that.note))) {
                    return false;
                }

                if (this.emotionId != that.emotionId) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.category, that.category))) {
                    return false;
                }

                if (this.color != that.color) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.emotionIcon, that.emotionIcon))) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.iconPath, that.iconPath))) {
                    return false;
                }

                if (this.challengeId != that.challengeId) {
                    return false;
                }

                if (this.taskDate != that.taskDate) {
                    return false;
                }

                if (this.reactionsCount != that.reactionsCount) {
                    return false;
                }

                if (this.isDone != that.isDone) {
                    return false;
                }

    return true;
}

  /**
   * Twelve steps of result*31+field; overflow wraps as Java int arithmetic does, and the result
   * only has to agree with equals.
   */
  public int hashCode() {
      int result = 0;

          final int createdIdField = Long.hashCode(this.createdId);
          result = result * 31 + createdIdField;

          final int titleFieldResult = this.title.hashCode();
          result = result * 31 + titleFieldResult;

          final int noteFieldResult = this.note.hashCode();
          result = result * 31 + noteFieldResult;

          final int emotionIdField = Integer.hashCode(this.emotionId);
          result = result * 31 + emotionIdField;

          final int categoryFieldResult = this.category.hashCode();
          result = result * 31 + categoryFieldResult;

          final int colorField = Integer.hashCode(this.color);
          result = result * 31 + colorField;

          final int emotionIconFieldResult = this.emotionIcon.hashCode();
          result = result * 31 + emotionIconFieldResult;

          final int iconPathFieldResult = this.iconPath.hashCode();
          result = result * 31 + iconPathFieldResult;

          final int challengeIdField = Long.hashCode(this.challengeId);
          result = result * 31 + challengeIdField;

          final int taskDateField = Long.hashCode(this.taskDate);
          result = result * 31 + taskDateField;

          final int reactionsCountField = Integer.hashCode(this.reactionsCount);
          result = result * 31 + reactionsCountField;

          // isDone is the last field and adds 1 or 0, so two tasks that differ only in isDone have
          // hashes exactly one apart.
          final int isDoneFieldResult = this.isDone ? 1 : 0;
          result = result * 31 + isDoneFieldResult;


      return result;
  }

  public String toString() {
      // 217 is a starting capacity only; long titles or notes grow the builder.
      final StringBuilder result = new StringBuilder(217);

      result.append("TaskData").append("(");
        result.append("createdId").append("=").append(this.createdId);

        result.append(',').append(' ').append("title").append("=").append(this.title);

        result.append(',').append(' ').append("note").append("=").append(this.note);

        result.append(',').append(' ').append("emotionId").append("=").append(this.emotionId);

        result.append(',').append(' ').append("category").append("=").append(this.category);

        result.append(',').append(' ').append("color").append("=").append(this.color);

        result.append(',').append(' ').append("emotionIcon").append("=").append(this.emotionIcon);

        result.append(',').append(' ').append("iconPath").append("=").append(this.iconPath);

        result.append(',').append(' ').append("challengeId").append("=").append(this.challengeId);

        result.append(',').append(' ').append("taskDate").append("=").append(this.taskDate);

        result.append(',').append(' ').append("reactionsCount").append("=").append(this.reactionsCount);

        result.append(',').append(' ').append("isDone").append("=").append(this.isDone);


      result.append(")");

      return result.toString();
  }

}
