/*
 * Immutable value holding two emotion ids, a journal entry date and a primary flag, with
 * field-by-field equality, a matching hash and a readable string form. equals, hashCode and
 * toString all walk the four fields in the same order, so two instances built from the same
 * arguments compare equal and hash the same.
 */
package app.data;

public final class AssociatedEmotion{

  public final long emotion;

  public final long associatedEmotion;

  public final long journalEntryDate;

  public final boolean isPrimary;

  public AssociatedEmotion(long emotion, long associatedEmotion, long journalEntryDate, boolean isPrimary) {
    this.emotion = emotion;
    this.associatedEmotion = associatedEmotion;
    this.journalEntryDate = journalEntryDate;
    this.isPrimary = isPrimary;
  }

  /**
   * All fields are primitives compared with != with no tolerance, and because the class is final
   * the instanceof check keeps equals symmetric.
   */
  public boolean equals(Object other) { 
    if (this == other) {
        return true;
    }

    if (!(other instanceof AssociatedEmotion)) {
        return false;
    }

    final AssociatedEmotion that = (AssociatedEmotion) other;

                if (this.emotion != that.emotion) {
                    return false;
                }

                if (this.associatedEmotion != that.associatedEmotion) {
                    return false;
                }

                if (this.journalEntryDate != that.journalEntryDate) {
                    return false;
                }

                if (this.isPrimary != that.isPrimary) {
                    return false;
                }

    return true;
}

  /**
   * Starts at 0 and folds each field in as result*31+field; for emotion 1, associatedEmotion 2,
   * journalEntryDate 3 and isPrimary true the steps give 1, 33, 1026, then 31807.
   */
  public int hashCode() {
      int result = 0;

          final int emotionField = Long.hashCode(this.emotion);
          result = result * 31 + emotionField;

          final int associatedEmotionField = Long.hashCode(this.associatedEmotion);
          result = result * 31 + associatedEmotionField;

          final int journalEntryDateField = Long.hashCode(this.journalEntryDate);
          result = result * 31 + journalEntryDateField;

          final int isPrimaryFieldResult = this.isPrimary ? 1 : 0;
          result = result * 31 + isPrimaryFieldResult;


      return result;
  }

  public String toString() {
      // 84 is only the starting capacity; the builder grows if the numbers print longer.
      final StringBuilder result = new StringBuilder(84);

      result.append("AssociatedEmotion").append("(");
        result.append("emotion").append("=").append(this.emotion);

        result.append(',').append(' ').append("associatedEmotion").append("=").append(this.associatedEmotion);

        result.append(',').append(' ').append("journalEntryDate").append("=").append(this.journalEntryDate);

        result.append(',').append(' ').append("isPrimary").append("=").append(this.isPrimary);


      result.append(")");

      return result.toString();
  }

}
