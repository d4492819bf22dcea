/*
 * Callback interface that is handed a MoodCommentsBottomSheet through onSheetReady.
 */
package app.mood;

public interface SheetCallback {
    void onSheetReady(MoodCommentsBottomSheet sheet);
}
