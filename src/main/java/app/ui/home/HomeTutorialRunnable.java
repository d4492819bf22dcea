/*
 * Deferred UI work for HomeFragment, picked by mode. Mode 0 reloads the today adapter with
 * repository data for the current time. Any other mode shows a timed tap-target prompt on the
 * select button. The fragment's adapter and binding are read only when the task runs, so it must
 * run while the fragment is attached and its view exists.
 */
package app.ui.home;

import android.widget.LinearLayout;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.home.HomeFragment;

import app.databinding.FragmentHomeBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public final class HomeTutorialRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int mode;

    public HomeTutorialRunnable(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Refresh the adapter with the current day's data
                TodaysAdapter adapter = this.fragment.adapter;
                // The adapter may not have been created yet when this runs; the reload is then
                // skipped.
                if (adapter != null) {
                    adapter.updateData(this.fragment.getRepository().getTasksCursorForDate(System.currentTimeMillis()), this.fragment.getViewModel().dayState, this.fragment.getDayInfo(), this.fragment.getRepository().getNotSeenChallenges());
                }
                break;
            }
            default: {
                // Show a tap target prompt on the select button
                PromptOptions prompt = new MaterialTapTargetPrompt.Builder(this.fragment.requireActivity());
                prompt.setTarget(R.id.selectButton);
                prompt.setPrimaryText(R.string.select_tasks);
                prompt.setBackgroundColour(ContextCompat.getColor(this.fragment.requireActivity(), R.color.purple_200_first_time_info_bubble));
                FragmentHomeBinding binding = this.fragment.binding;
                // Fails if the view binding is already null, for example when the view was
                // destroyed before this ran.
                Intrinsics.checkNotNull(binding);
                prompt.setClipToView((LinearLayout) binding.contentLayout);
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, used here for the focal and for
                // both text colours.
                prompt.setFocalColour(-1);
                prompt.setPrimaryTextColour(-1);
                prompt.setSecondaryTextColour(-1);
                prompt.setPromptBackground(new RectanglePromptBackground());
                prompt.setPromptFocal(new RectanglePromptFocal());
                prompt.setAutoDismiss(true);
                prompt.setAutoFinish(true);
                prompt.setCaptureTouchEventOnFocal(false);
                // The prompt is shown with a 7000 ms timeout, which is seven seconds.
                prompt.showFor(7000L);
                break;
            }
        }
    }
}
