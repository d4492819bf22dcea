package app.ui.home;

import android.widget.LinearLayout;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.home.HomeFragment;

import app.databinding.FragmentHomeBinding;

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
                k9.c_2 prompt = new j9.f_2.e_2(this.fragment.requireActivity());
                prompt.c(R.id.selectButton);
                prompt.b(R.string.select_tasks);
                prompt.h = y.a_2.b(this.fragment.requireActivity(), R.color.purple_200_first_time_info_bubble);
                FragmentHomeBinding binding = this.fragment.binding;
                q8.h_2.c(binding);
                prompt.G = (LinearLayout) binding.contentLayout;
                prompt.i = -1;
                prompt.f = -1;
                prompt.g = -1;
                prompt.H = new l9.b_2();
                prompt.I = new m9.b_2();
                prompt.u = true;
                prompt.v = true;
                prompt.s = false;
                prompt.e(7000L);
                break;
            }
        }
    }
}
