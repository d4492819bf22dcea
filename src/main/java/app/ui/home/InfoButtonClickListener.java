package app.ui.home;

import android.view.View;

import app.dialog.InfoContentType;

/**
 * Mode 0 shows reflection info, 1 opens task selection, 2 shows notes info, any other value starts
 * writing a note.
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
                this.owner.onChallengeClick.invoke(InfoContentType.INFO_REFLECTION);
                return;
            }
            case 1: {
                this.owner.onSelectTasksClick.invoke();
                return;
            }
            case 2: {
                this.owner.onChallengeClick.invoke(InfoContentType.INFO_NOTES);
                return;
            }
            default: {
                this.owner.onWriteNoteClick.invoke();
                return;
            }
        }
    }
}
