/*
 * Injection contract that the activity's generated component is cast to when injecting an
 * AddEmotionReactionActivity.
 */
package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

public interface AddEmotionReactionActivityInjector {
    void inject(AddEmotionReactionActivity activity);
}
