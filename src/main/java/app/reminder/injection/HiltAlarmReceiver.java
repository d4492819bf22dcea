/*
 * Base BroadcastReceiver that injects the concrete AlarmReceiver through the application's
 * generated component the first time a broadcast arrives. Double-checked locking on the volatile
 * injected flag, with lock as the monitor, keeps injection to one successful call even when
 * broadcasts arrive concurrently.
 */
package app.reminder.injection;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvonix.winyourday.ui.reminder.AlarmReceiver;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.Contexts;

public abstract class HiltAlarmReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    Application application =
                            Contexts.getApplication(context.getApplicationContext());
                    // An application that is not a GeneratedComponentManager makes onReceive throw
                    // rather than run without injection, and the cast of this to AlarmReceiver
                    // fails for any other subclass.
                    if (application instanceof GeneratedComponentManager) {
                        ((AlarmReceiverInjector) ((GeneratedComponentManager) application).generatedComponent()).injectAlarmReceiver(
                                (AlarmReceiver) this);
                        // The flag is set only after injection returns, so if injection throws,
                        // the flag stays false and the next broadcast tries again.
                        injected = true;
                    } else {
                        throw new IllegalArgumentException(
                                String.format("Hilt BroadcastReceiver must be attached to an " +
                                        "@AndroidEntryPoint Application. Found: %s",
                                        application.getClass())
                        );
                    }
                }
            }
        }
    }
}
