/*
 * Declares one method that receives a NotificationActivity to bind.
 */
package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;

public interface NotificationActivityCallback {
    void bindActivity(NotificationActivity notificationActivity);
}
