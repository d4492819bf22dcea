/*
 * Injection hook with one no-argument method, called once when the fragment attaches.
 */
package app.reminder.injection;

public interface SelectRecurringFragmentInjector {
    void injectSelectRecurringFragment();
}
