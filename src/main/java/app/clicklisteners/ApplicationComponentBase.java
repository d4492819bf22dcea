package app.clicklisteners;

import app.reminder.injection.AlarmReceiverInjector;

/**
 * AppComponent extends this, so it must implement both injector interfaces.
 */
public abstract class ApplicationComponentBase implements ApplicationInjector, AlarmReceiverInjector, y7.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.g_2.a_2, c8.a_2 {
}
