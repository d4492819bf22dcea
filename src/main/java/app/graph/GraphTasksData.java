/*
 * Count entry for one emotion in the graph. emotionId identifies the row, count starts at 1 and
 * maxCount at 0, and both counters are mutable. Equality and hash cover all three fields, so the
 * adapter's diff sees a changed count or maximum as changed contents of the same item.
 */
package app.graph;

public final class GraphTasksData {
    public final long emotionId;
    public int count;
    public int maxCount;

    public GraphTasksData(long emotionId) {
        this.emotionId = emotionId;
        this.count = 1;
        this.maxCount = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphTasksData)) {
            return false;
        }
        final GraphTasksData _other = (GraphTasksData) obj;
        if (emotionId != _other.emotionId) {
            return false;
        }
        if (count != _other.count) {
            return false;
        }
        return maxCount == _other.maxCount;
    }

    @Override
    public final int hashCode() {
        final long _long = emotionId;
        // Folds the long into an int by XORing its two halves, the same result Long.hashCode
        // gives.
        int target = (int) (_long ^ (_long >>> 32));
        int count = this.count;
        int maxCount = this.maxCount;
        return (31 * ((31 * target) + count)) + maxCount;
    }

    @Override
    public final String toString() {
        final long emotionId = this.emotionId;
        final int count = this.count;
        final int maxCount = this.maxCount;
        return "GraphTasksData(emotionId=" + emotionId + ", count=" + count + ", maxCount=" + maxCount + ')';
    }
}
