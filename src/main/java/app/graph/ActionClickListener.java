/*
 * Click handler whose behavior depends on action. With 0, target is a Context and the emotion
 * screen opens for itemId. Any other value treats target as a JourneyListAdapter and passes itemId
 * to its onJourneyClick callback. The caller must pair each action with the matching target type,
 * or the cast throws ClassCastException.
 */
package app.graph;

import android.content.Context;
import android.view.View;

import app.journey.listeners.JourneyListAdapter;

import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final long itemId;
    public final Object target;
    public ActionClickListener(int action, long itemId, Object target) {
        this.action = action;
        this.target = target;
        this.itemId = itemId;
    }
    @Override
    public final void onClick(View view ) {
        switch (action) {
            case 0: {
                Context context = (Context) target;
                context.startActivity(EmotionActivity.IntentFactory.createIntent(context, itemId));
                break;
            }
            default: {
                JourneyListAdapter adapter = (JourneyListAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.onJourneyClick.invoke(itemId);
                break;
            }
        }
    }
}
