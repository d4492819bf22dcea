/*
 * Stores the reminder-sound switch in preferences after NotificationHelper resets the notification
 * channel for the fragment.
 */
package app.prefs;

import android.content.Context;
import android.widget.CompoundButton;

import app.notification.NotificationHelper;

import com.syvonix.winyourday.ui.settings.NotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationsFragment fragment;
    public final Context context;


    public ReminderSoundSwitchListener(NotificationsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int unset = NotificationsFragment.UNSET;
        NotificationsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The context comes from the constructor, not the fragment, so the write does not depend
        // on the fragment being attached at click time.
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        NotificationHelper.resetNotificationChannel(fragment);
        // This is the key that AppPreferences.isReminderSoundEnabled reads, and it defaults to
        // true when unset.
        AppPreferences.putBoolean(context, "PREFERENCES_REMINDER_SOUND_ENABLED", isChecked);
    }
}
