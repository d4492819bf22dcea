/*
 * Injection hook that a component implements to supply an AlarmReceiver's dependencies.
 */
package app.reminder.injection;

import com.syvonix.winyourday.ui.reminder.AlarmReceiver;

public interface AlarmReceiverInjector {
    void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
