/*
 * Immutable record of one emotion within a journal entry: emotion and entry ids, strength, primary
 * flag, optional reason, date, free text, how long it lasted, a group number and two lists of
 * associated emoji ids. The constructor rejects null freeText and null lists through
 * Intrinsics.checkNotNullParameter before any field is set, while reason stays nullable. equals,
 * hashCode and toString cover all eleven fields in declaration order, so adding or changing a
 * field means updating all three together.
 */
package app.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmotionJourneyItem{

  public final long emotion;

  public final long entryId;

  public final int emotionStrength;

  public final boolean isPrimary;

  /**
   * The only nullable reference field; equals compares it null-safely and hashCode maps null to 0.
   */
  public final String reason;

  public final long date;

  public final String freeText;

  /**
   * emotionLasted is a plain long; no unit or range is checked here.
   */
  public final long emotionLasted;

  public final int itemGroup;

  /**
   * Holds the list reference passed in; it is compared with List.equals, so the same ids in a
   * different order make two items unequal.
   */
  public final List<Long> associationPrimaryEmojis;

  public final List<Long> associationSecondaryEmojis;

  public EmotionJourneyItem(long emotion, long entryId, int emotionStrength, boolean isPrimary, String reason, long date, String freeText, long emotionLasted, int itemGroup, List<Long> associationPrimaryEmojis, List<Long> associationSecondaryEmojis) {
    // These checks run first so a null argument fails at construction, naming the parameter,
    // rather than later inside hashCode.
    Intrinsics.checkNotNullParameter(freeText, "freeText");
    Intrinsics.checkNotNullParameter(associationPrimaryEmojis, "associationPrimaryEmojis");
    Intrinsics.checkNotNullParameter(associationSecondaryEmojis, "associationSecondaryEmojis");
    this.emotion = emotion;
    this.entryId = entryId;
    this.emotionStrength = emotionStrength;
    this.isPrimary = isPrimary;
    this.reason = reason;
    this.date = date;
    this.freeText = freeText;
    this.emotionLasted = emotionLasted;
    this.itemGroup = itemGroup;
    this.associationPrimaryEmojis = associationPrimaryEmojis;
    this.associationSecondaryEmojis = associationSecondaryEmojis;
  }

  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof EmotionJourneyItem)) {
        return false;
    }

    final EmotionJourneyItem that = (EmotionJourneyItem) other;

                if (this.emotion != that.emotion) {
                    return false;
                }

                if (this.entryId != that.entryId) {
                    return false;
                }

                if (this.emotionStrength != that.emotionStrength) {
                    return false;
                }

                if (this.isPrimary != that.isPrimary) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.reason, that.reason))) {
                    return false;
                }

                if (this.date != that.date) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.freeText, that.freeText))) {
                    return false;
                }

                if (this.emotionLasted != that.emotionLasted) {
                    return false;
                }

                if (this.itemGroup != that.itemGroup) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.associationPrimaryEmojis, that.associationPrimaryEmojis))) {
                    return false;
                }

                if (!(Intrinsics.areEqual(this.associationSecondaryEmojis, that.associationSecondaryEmojis))) {
                    return false;
                }

    return true;
}

  /**
   * Same result*31+field fold as the other records; freeText and both lists are hashed without
   * guards because the constructor guarantees they are non-null. If every field hashed to 0 except
   * itemGroup 1, the two later fields would multiply it twice, giving 1*31*31 = 961.
   */
  public int hashCode() {
      int result = 0;

          final int emotionField = Long.hashCode(this.emotion);
          result = result * 31 + emotionField;

          final int entryIdField = Long.hashCode(this.entryId);
          result = result * 31 + entryIdField;

          // Integer.hashCode returns the int itself, so emotionStrength 5 contributes exactly 5.
          final int emotionStrengthField = Integer.hashCode(this.emotionStrength);
          result = result * 31 + emotionStrengthField;

          final int isPrimaryFieldResult = this.isPrimary ? 1 : 0;
          result = result * 31 + isPrimaryFieldResult;

          final int reasonFieldResult = this.reason == null ? 0 : this.reason.hashCode();
          result = result * 31 + reasonFieldResult;

          final int dateField = Long.hashCode(this.date);
          result = result * 31 + dateField;

          final int freeTextFieldResult = this.freeText.hashCode();
          result = result * 31 + freeTextFieldResult;

          final int emotionLastedField = Long.hashCode(this.emotionLasted);
          result = result * 31 + emotionLastedField;

          final int itemGroupField = Integer.hashCode(this.itemGroup);
          result = result * 31 + itemGroupField;

          final int associationPrimaryEmojisFieldResult = this.associationPrimaryEmojis.hashCode();
          result = result * 31 + associationPrimaryEmojisFieldResult;

          final int associationSecondaryEmojisFieldResult = this.associationSecondaryEmojis.hashCode();
          result = result * 31 + associationSecondaryEmojisFieldResult;


      return result;
  }

  public String toString() {
      // 208 is only a capacity hint; long free text or lists grow the builder.
      final StringBuilder result = new StringBuilder(208);

      result.append("EmotionJourneyItem").append("(");
        result.append("emotion").append("=").append(this.emotion);

        result.append(',').append(' ').append("entryId").append("=").append(this.entryId);

        result.append(',').append(' ').append("emotionStrength").append("=").append(this.emotionStrength);

        result.append(',').append(' ').append("isPrimary").append("=").append(this.isPrimary);

        result.append(',').append(' ').append("reason").append("=").append(this.reason);

        result.append(',').append(' ').append("date").append("=").append(this.date);

        result.append(',').append(' ').append("freeText").append("=").append(this.freeText);

        result.append(',').append(' ').append("emotionLasted").append("=").append(this.emotionLasted);

        result.append(',').append(' ').append("itemGroup").append("=").append(this.itemGroup);

        result.append(',').append(' ').append("associationPrimaryEmojis").append("=").append(this.associationPrimaryEmojis);

        result.append(',').append(' ').append("associationSecondaryEmojis").append("=").append(this.associationSecondaryEmojis);


      result.append(")");

      return result.toString();
  }

}
