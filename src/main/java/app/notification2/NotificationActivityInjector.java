package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;

/**
 * The Hilt base of TaskNotificationDialogActivity casts the activity's generated component to
 * this type to inject it.
 */
public interface NotificationActivityInjector {
    void inject(TaskNotificationDialogActivity activity);
}
