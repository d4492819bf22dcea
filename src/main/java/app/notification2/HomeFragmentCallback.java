/*
 * Declares one method that receives a NotificationHomeFragment to bind.
 */
package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment;

public interface HomeFragmentCallback {
    void bindHomeFragment(NotificationHomeFragment notificationHomeFragment);
}
