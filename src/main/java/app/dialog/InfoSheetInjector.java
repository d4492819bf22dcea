/*
 * Lets the sheet's component inject an InfoBottomSheet through one call.
 */
package app.dialog;

public interface InfoSheetInjector {
    void inject(InfoBottomSheet dialogFragment);
}
