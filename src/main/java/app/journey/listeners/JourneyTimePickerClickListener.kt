/*
 * Handles the add-journey-entry screen's save, primary-reaction info, primary-emotion and time
 * buttons, chosen by the action given at construction. Action 0 leaves saving entirely to
 * fragment.saveEntry. Action 1 shows an info bottom sheet, and action 2 navigates to the
 * associated-emotions screen. Any other value opens a Material time picker built from
 * fragment.calendar and the device's 12/24-hour preference. Its confirm button is handled by an
 * ActionClickListener that receives both the fragment and the picker.
 */
package app.journey.listeners

import android.text.format.DateFormat
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.clicklisteners.ActionClickListener
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment
import java.util.Calendar

/**
 * OnClickListener for the buttons on the Add Entries Screen
 * Must pass action to define which button was pressed
 */
class JourneyTimePickerClickListener(
    val fragment: AddJourneyEntryFragment,
    val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            0 -> {
                // This listener does no validation of its own before calling the fragment.
                fragment.saveEntry()
            }
            1 -> {
                val bottomSheet = InfoBottomSheet()
                bottomSheet.info =
                    InfoContentType.INFO_ADD_OR_EDIT_EMOTION_PRIMARY_REACTION

                bottomSheet.show(fragment.childFragmentManager, "InfoBottomSheet")
            }
            2 -> {
                // Action 2 sets hasChanged to true before navigating, so the
                // associated-emotions screen edits the primary emotion ids.
                fragment.addEntryViewModel.hasChanged = true

                val navController =
                    (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                navController.navigate(R.id.actionAddJourneyEntryAssociatedEmotions, null, null)
            }
            else -> {
                // The clock format follows the system 24-hour setting for the fragment's context.
                // The picker starts at HOUR_OF_DAY (0–23) and MINUTE of fragment.calendar, so a
                // stored 14:05 opens as 14:05 on a 24-hour device or as 2:05 PM otherwise.
                val picker: MaterialTimePicker =
                    MaterialTimePicker.Builder().setTimeFormat(
                        if (DateFormat.is24HourFormat(fragment.requireContext())) {
                            TimeFormat.CLOCK_24H
                        } else {
                            TimeFormat.CLOCK_12H
                        }
                    )
                        .setHour(fragment.calendar[Calendar.HOUR_OF_DAY])
                        .setMinute(
                            fragment.calendar[Calendar.MINUTE]
                        ).build()
                // Only the positive button gets a listener; cancelling or dismissing the picker
                // triggers nothing from this code.
                picker.addOnPositiveButtonClickListener(
                    ActionClickListener(
                        6,
                        fragment,
                        picker
                    )
                )
                // The tag is the picker's canonical class name, shown in the fragment's child
                // fragment manager.
                picker.show(
                    fragment.childFragmentManager,
                    MaterialTimePicker::class.java.canonicalName
                )
            }
        }


    }

}
