package app.reminder.injection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvonix.winyourday.ui.reminder.TimePickerFragment;
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet;

/**
 * Clicks of the reminder time screen. Kind 0 is the repeat row: it opens the repeat-days sheet,
 * whose dismissal refreshes the repeat text (TimePickerFragment.onDismissed). Kind 1 is the main
 * activity's button while the screen is shown: it saves and arms the reminder, asking first for
 * the notification permission where Android needs it (scheduleAlarm runs on any answer).
 */
public final class TimePickerActionListener implements View.OnClickListener {
    public final TimePickerFragment fragment;
    public final int kind;

    public TimePickerActionListener(TimePickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            FragmentSlideRecurringBottomSheet sheet = new FragmentSlideRecurringBottomSheet();
            sheet.dismissListener = fragment;
            sheet.show(fragment.getChildFragmentManager(), "FragmentSlideRecurringBottomSheet");
            return;
        }
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.scheduleAlarmLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            fragment.scheduleAlarm();
        }
    }
}
