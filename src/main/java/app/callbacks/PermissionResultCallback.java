package app.callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.util.Logger;

/**
 * Result of the notification-permission request of a task sheet (kind 9: TodaysTaskInfoBottomSheet).
 * The sheet reads the permission again when it is next shown, so the result is only logged.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Logger.log("notification permission (%d): %b", kind, granted);
    }
}
