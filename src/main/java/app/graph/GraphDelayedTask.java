/*
 * Delayed work for the graph fragment, selected by mode. With 0 it shows a tap-target prompt
 * pointing at the info action. Any other value hides the info view and reveals the animated view.
 * The reveal reads the fragment's binding and throws if it is unset, while the prompt swallows its
 * own failures.
 */
package app.graph;

import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.binding.GraphBinding;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.graph.GraphFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GraphDelayedTask implements Runnable {
    public final int mode;
    public final GraphFragment fragment;
    public GraphDelayedTask(GraphFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                GraphFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached; the catch below turns that into no prompt.
                    MaterialTapTargetPrompt.Builder fragmentBuilder = new MaterialTapTargetPrompt.Builder(fragment.requireActivity());
                    fragmentBuilder.setTarget(R.id.action_info);
                    fragmentBuilder.setPrimaryText(R.string.first_time_info_read_more);
                    fragmentBuilder.setBackgroundColour(
                            ContextCompat.getColor(fragment.requireActivity(), R.color.purple_200_first_time_info_bubble));
                    fragmentBuilder.setPrimaryTextColour(Color.WHITE);
                    fragmentBuilder.setSecondaryTextColour(Color.WHITE);
                    fragmentBuilder.setFocalColour(Color.WHITE);
                    // Touches outside the prompt are captured and, with auto-dismiss on, close it,
                    // while touches on the focal area are not captured.
                    fragmentBuilder.setCaptureTouchEventOutsidePrompt(true);
                    fragmentBuilder.setAutoDismiss(true);
                    fragmentBuilder.setCaptureTouchEventOnFocal(false);
                    // showFor displays the prompt and dismisses it after 7000 ms, that is 7
                    // seconds, unless it is dismissed first.
                    fragmentBuilder.showFor(7000L);
                } catch (Exception ignored) {
                }
                break;
            default:
                GraphFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                GraphBinding binding = fragment2.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View animateView = binding.animateView;
                Intrinsics.checkNotNullExpressionValue(animateView, "binding.animateView");
                binding.infoView.setVisibility(View.GONE);

                // A view that is already partly or fully visible is snapped to full opacity. Only
                // a fully transparent one is faded in, so repeated runs do not restart the fade
                // from zero.
                if (binding.animateView.getAlpha() != 0) {
                    animateView.setAlpha(1f);
                } else {
                    animateView.setAlpha(0f);
                    final ViewPropertyAnimator viewPropertyAnimator = animateView.animate();
                    viewPropertyAnimator.setInterpolator(new LinearInterpolator());
                    // Linear 600 ms fade from 0 to 1. The empty listener replaces any listener an
                    // earlier animation left on this view's animator.
                    viewPropertyAnimator.setDuration(600L);
                    viewPropertyAnimator.alpha(1f);
                    viewPropertyAnimator.setListener(new EmptyAnimatorListener());
                    viewPropertyAnimator.start();
                }
                break;
        }
    }
}
