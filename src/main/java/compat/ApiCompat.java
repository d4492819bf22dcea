/*
 * Wraps platform calls added in API level 30, so callers can keep them behind a version check in
 * one place. Each method makes a single call on the object passed in.
 */
package compat;

import android.app.ActivityManager;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class ApiCompat {

    public static List getProcessExitReasons(final ActivityManager activityManager) {
        // A null package means the caller's own package; pid 0 and maxNum 0 ask for every recorded
        // exit reason.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void showIme(final WindowInsetsController controller) {
        controller.show(WindowInsets.Type.ime());
    }

    public static void setSurroundingText(final EditorInfo editorInfo, final CharSequence text) {
        // Offset 0 marks the text as starting at the beginning of the editor's content.
        editorInfo.setInitialSurroundingSubText(text, 0);
    }

    public static void setLightNavigationBars(final WindowInsetsController controller) {
        // The flag is passed as both value and mask, so only that bit is set and the other
        // appearance flags are left unchanged.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(final WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
