package app.emotions;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * a() forwards straight to target.inject() and does nothing else.
 */
public final class EmotionServiceBridge implements OnContextAvailableListener {
    public final InjectTarget target;

    public EmotionServiceBridge(InjectTarget target) {
        this.target = target;
    }

    @Override
    public final void a() {
        target.inject();
    }
}
