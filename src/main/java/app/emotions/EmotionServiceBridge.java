package app.emotions;

/**
 * a() forwards straight to target.inject() and does nothing else.
 */
public final class EmotionServiceBridge implements b.b_2 {
    public final InjectTarget target;

    public EmotionServiceBridge(InjectTarget target) {
        this.target = target;
    }

    @Override
    public final void a() {
        target.inject();
    }
}
