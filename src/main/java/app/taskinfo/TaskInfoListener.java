/*
 * Single-method callback that receives a TodaysTaskInfoBottomSheet as its only argument.
 */
package app.taskinfo;

public interface TaskInfoListener {
    void onTaskInfoEvent(TodaysTaskInfoBottomSheet sheet);
}
