/*
 * Click handler for TodaysAdapter's list toggle and its info button; both branches read
 * isDoneMode.
 */
package app.ui.home;

import android.view.View;

import app.dialog.InfoContentType;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final TodaysAdapter owner;

    public ToggleClickListener(TodaysAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Mode 0 hands the current isDoneMode to onToggleClick and leaves the change of
                // state to that callback; every other mode goes to the info branch.
                Boolean achievementsMode = this.owner.isDoneMode;
                this.owner.onToggleClick.invoke(achievementsMode);
                return;
            }
            default: {
                // Info content depends on which list is shown
                InfoContentType type = this.owner.isDoneMode ? InfoContentType.INFO_ACHIEVEMENTS : InfoContentType.INFO_TASKS_MAIN_PAGE;
                this.owner.onChallengeClick.invoke(type);
                return;
            }
        }
    }
}
