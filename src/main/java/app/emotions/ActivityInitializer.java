/*
 * Declares one callback that sets up an AddOrEditEmotionActivity instance.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

public interface ActivityInitializer {
    void initialize(AddOrEditEmotionActivity activity);
}
