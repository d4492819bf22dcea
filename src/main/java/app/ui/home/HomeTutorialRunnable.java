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

/**
 * Mode 0 refreshes the task list; any other mode shows the select-tasks prompt.
 */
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
                // Before the list is set up the adapter is null and the refresh is skipped.
                if (adapter != null) {
                    // Uses the current wall-clock time, not a day chosen by the user.
                    adapter.update(this.fragment.getRepository().getTasksForDay(System.currentTimeMillis()), this.fragment.getViewModel().dayState, this.fragment.getDayInfo(), this.fragment.getRepository().getAchievements());
                }
                break;
            }
            default: {
                // Show a tap target prompt on the select button
                PromptOptions prompt = new MaterialTapTargetPrompt.Builder(this.fragment.requireActivity());
                prompt.c(R.id.selectButton);
                prompt.b(R.string.select_tasks);
                prompt.h = ContextCompat.getColor(this.fragment.requireActivity(), R.color.purple_200_first_time_info_bubble);
                FragmentHomeBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                prompt.G = (LinearLayout) binding.contentLayout;
                prompt.i = -1;
                prompt.f = -1;
                prompt.g = -1;
                prompt.H = new RectanglePromptBackground();
                prompt.I = new RectanglePromptFocal();
                prompt.u = true;
                prompt.v = true;
                prompt.s = false;
                prompt.e(7000L);
                break;
            }
        }
    }
}
