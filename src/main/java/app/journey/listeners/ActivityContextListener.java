/*
 * Injects an activity through its Hilt generated component once AppCompatActivity reports its
 * context available, using the activity's own injected flag so injection happens once.
 */
package app.journey.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltAppCompatActivity activity;

    public ActivityContextListener(HiltAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltAppCompatActivity activity = this.activity;
        // Later callbacks skip injection because the flag is already set; the cast requires the
        // activity to be an AddEmotionReactionActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((AddEmotionReactionActivityInjector) activity.generatedComponent()).inject((AddEmotionReactionActivity) activity);
        }
    }
}
