package app.screens;

/**
 * Activity slot of the generated component whose activity is not in the app; the component
 * implements it as a no-op.
 */
public interface ScreenActivityInjector {
    void injectScreenActivity();
}
