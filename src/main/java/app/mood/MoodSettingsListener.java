/*
 * Single-method callback that receives the MoodSettingsBottomSheet passed to
 * notifyMoodSettingsChanged.
 */
package app.mood;

public interface MoodSettingsListener {
    void notifyMoodSettingsChanged(MoodSettingsBottomSheet moodSettingsBottomSheet);
}
