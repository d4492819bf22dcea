/*
 * Click handler for TodaysAdapter buttons that forwards each click to one of the adapter's
 * callbacks, chosen by the mode fixed at construction.
 */
package app.ui.home;

import android.view.View;

import app.dialog.InfoContentType;

/**
 * Mode 0 toggles the list, mode 1 asks for the notification permission, any other value shows
 * reward info.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final TodaysAdapter owner;

    public HomeButtonClickListener(TodaysAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // The current list state is handed to the toggle callback; this listener reads
                // isDoneMode but never changes it.
                Boolean achievementsMode = this.owner.isDoneMode;
                this.owner.onToggleClick.invoke(achievementsMode);
                return;
            }
            case 1: {
                this.owner.onAllowClick.invoke();
                return;
            }
            default: {
                this.owner.onChallengeClick.invoke(InfoContentType.INFO_REWARD);
                return;
            }
        }
    }
}
