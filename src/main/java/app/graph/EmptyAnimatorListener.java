/*
 * Animator listener that does nothing on any event beyond rejecting a null Animator.
 * GraphDelayedTask installs it on a fade, so any listener left on that view's animator is
 * replaced.
 */
package app.graph;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "p0");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "p0");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "p0");
    }
}
