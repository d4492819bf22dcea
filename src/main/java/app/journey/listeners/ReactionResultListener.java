/*
 * Callback that hands an EmotionsBottomSheet back to its listener.
 */
package app.journey.listeners;

public interface ReactionResultListener {
    void onResult(EmotionsBottomSheet sheet);
}
