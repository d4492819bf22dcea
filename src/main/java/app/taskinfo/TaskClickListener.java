/*
 * Click handler for an AddNoteBottomSheet whose role is fixed by the action code given at
 * construction: one code opens an info sheet about notes or rewards, any other writes the edited
 * text to the database, confirms with a toast and closes the sheet.
 */
package app.taskinfo;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

import binding.AddTodaysNoteBottomSheetBinding;
import app.data.TaskDatabase;
import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;

public final class TaskClickListener implements View.OnClickListener {
    public final AddNoteBottomSheet sheet;
    public final int action;

    public TaskClickListener(AddNoteBottomSheet addNoteBottomSheet, int i) {
        this.action = i;
        this.sheet = addNoteBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultMode;
        int i = this.action;
        AddNoteBottomSheet addNoteBottomSheet = this.sheet;
        // 0 opens the info sheet, anything else saves the entered text.
        switch (i) {
            case 0:
                defaultMode = AddNoteBottomSheet.DEFAULT_MODE;
                InfoBottomSheet infoSheet = addNoteBottomSheet.isReward ? new InfoBottomSheet() : new InfoBottomSheet();
                // The info sheet goes into this sheet's child fragment manager, with content
                // chosen by the same isReward flag that saving uses.
                infoSheet.info = addNoteBottomSheet.isReward ? InfoContentType.INFO_REWARD : InfoContentType.INFO_NOTES;
                FragmentManager childFragmentManager = addNoteBottomSheet.getChildFragmentManager();
                infoSheet.show(childFragmentManager, "InfoBottomSheet");
                return;
            default:
                defaultMode = AddNoteBottomSheet.DEFAULT_MODE;
                TaskDatabase dataBaseHandler = addNoteBottomSheet.getDataBaseHandler();
                long j = addNoteBottomSheet.entryTime;
                AddTodaysNoteBottomSheetBinding addNoteBinding = addNoteBottomSheet.binding;
                // The text is stored against the sheet's entryTime, with the isReward flag passed
                // along to setDayText.
                dataBaseHandler.setDayText(j, String.valueOf(((TextInputEditText) addNoteBinding.commentTextEdit).getText()), addNoteBottomSheet.isReward);
                // The message matches the kind of text saved.
                Toast.makeText(addNoteBottomSheet.requireActivity(), addNoteBottomSheet.isReward ? R.string.reward_saved : R.string.note_saved, Toast.LENGTH_LONG).show();
                // Closing only after the save and toast means a write that throws leaves the sheet
                // open with its text.
                addNoteBottomSheet.dismiss();
                return;
        }
    }
}
