/*
 * Click handler for TodaysAdapter info and permission buttons that dispatches on its fixed mode to
 * the adapter's challenge, permission or reminder callback.
 */
package app.ui.home;

import android.view.View;

import app.dialog.InfoContentType;

/**
 * Mode 0 shows reflection info, 1 asks for the notification permission, 2 shows notes info, any
 * other value opens the reminder settings.
 */
public final class InfoButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final TodaysAdapter owner;

    public InfoButtonClickListener(TodaysAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Info screens share onChallengeClick and differ only in the InfoContentType
                // passed: reflection here and notes at mode 2.
                this.owner.onChallengeClick.invoke(InfoContentType.INFO_REFLECTION);
                return;
            }
            case 1: {
                this.owner.onAllowClick.invoke();
                return;
            }
            case 2: {
                this.owner.onChallengeClick.invoke(InfoContentType.INFO_NOTES);
                return;
            }
            // Catches every mode not matched above, negative values included.
            default: {
                this.owner.onReminderClick.invoke();
                return;
            }
        }
    }
}
