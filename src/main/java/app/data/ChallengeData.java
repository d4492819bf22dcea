/*
 * Holds one challenge in final public fields, with value equality over all six fields, so two
 * instances built from the same values compare equal and hash alike.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

/** One row of challengesDb: the challenge's task, its date range and its reward. */
public final class ChallengeData {

  public final long id;

  public final long taskId;

  public final long startDate;

  public final long endDate;

  public final String reward;

  public final boolean rewardOnAllDone;

  public ChallengeData(long id, long taskId, long startDate, long endDate, String reward, boolean rewardOnAllDone) {
    this.id = id;
    this.taskId = taskId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.reward = reward;
    this.rewardOnAllDone = rewardOnAllDone;
  }

  /**
   * Compares every field; reward goes through Intrinsics.areEqual, so two null rewards count as
   * equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
        return true;
    }
    if (!(other instanceof ChallengeData)) {
        return false;
    }
    final ChallengeData that = (ChallengeData) other;
    return this.id == that.id && this.taskId == that.taskId && this.startDate == that.startDate
        && this.endDate == that.endDate && Intrinsics.areEqual(this.reward, that.reward)
        && this.rewardOnAllDone == that.rewardOnAllDone;
  }

  /**
   * Folds the fields in declaration order with the factor 31, using exactly the fields equals
   * compares, so equal instances get equal hashes; a null reward adds 0.
   */
  public int hashCode() {
      int result = Long.hashCode(this.id);
      result = result * 31 + Long.hashCode(this.taskId);
      result = result * 31 + Long.hashCode(this.startDate);
      result = result * 31 + Long.hashCode(this.endDate);
      result = result * 31 + (this.reward == null ? 0 : this.reward.hashCode());
      return result * 31 + Boolean.hashCode(this.rewardOnAllDone);
  }

  public String toString() {
      return "ChallengeData(id=" + this.id + ", taskId=" + this.taskId + ", startDate=" + this.startDate
          + ", endDate=" + this.endDate + ", reward=" + this.reward + ", rewardOnAllDone=" + this.rewardOnAllDone + ")";
  }
}
