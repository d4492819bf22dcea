/*
 * Runs the target activity's injection when a context becomes available; the context argument
 * itself is never used.
 */
package app.emotions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * onContextAvailable() forwards straight to target.inject() and does nothing else.
 */
public final class EmotionServiceBridge implements OnContextAvailableListener {
    public final HiltBaseActivity target;

    public EmotionServiceBridge(HiltBaseActivity target) {
        this.target = target;
    }

    @Override
    public final void onContextAvailable(Context context) {
        target.inject();
    }
}
