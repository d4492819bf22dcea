/*
 * Callback interface that receives an EmotionActivity once it is ready.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.EmotionActivity;

public interface EmotionActivityCallback {
    void onActivityReady(EmotionActivity activity);
}
