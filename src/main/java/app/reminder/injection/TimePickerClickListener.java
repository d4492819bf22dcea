/*
 * Click listener tied to a TimePickerFragment, whose fixed clickType chooses between two actions.
 * One shows the reflection info bottom sheet in the fragment's child fragment manager. The other
 * launches the system ringtone picker, preselected with the saved reminder sound, and the result
 * comes back to the owner fragment under its ringtoneRequestCode.
 */
package app.reminder.injection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import app.prefs.AppPreferences;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.reminder.TimePickerFragment;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int clickType;
    public final TimePickerFragment owner;

    public TimePickerClickListener(TimePickerFragment timePickerFragment, int type) {
        clickType = type;
        owner = timePickerFragment;
    }

    // type 0 shows the reflection info sheet, any other type opens the ringtone picker
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                final InfoBottomSheet bottomSheet = new InfoBottomSheet();
                bottomSheet.info = InfoContentType.INFO_REFLECTION;
                final FragmentManager fragMan = owner.getChildFragmentManager();
                bottomSheet.show(fragMan, "InfoBottomSheet");
                return;
            default:
                // requireContext throws if the fragment is not attached at click time.
                final Context context = owner.requireContext();
                String toneString = AppPreferences.getReminderSound(context);
                final Intent soundIntent =  new Intent("android.intent.action.RINGTONE_PICKER");
                // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the picker lists notification
                // sounds.
                soundIntent.putExtra("android.intent.extra.ringtone.TYPE", 2);
                soundIntent.putExtra("android.intent.extra.ringtone.TITLE", owner.getString(R.string.label_select_tone));
                // An empty preference or the SILENT_SOUND marker adds no existing URI, so the
                // picker opens with nothing preselected.
                if (toneString.length() > 0 && !"SILENT_SOUND".equals(toneString))
                    soundIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(toneString));

                owner.startActivityForResult(soundIntent, owner.ringtoneRequestCode);
                return;
        }

    }
}
