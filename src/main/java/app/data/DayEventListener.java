package app.data;

/**
 * Two callbacks with no arguments; the caller decides when each one fires.
 */
public abstract interface DayEventListener {
    void onEnter();
    void onExit();
}
