/*
 * Handles taps on the add-journey-entry screen, choosing the behaviour from the action fixed at
 * construction. Action 0 clears the view model's hasChanged flag and navigates to the
 * associated-emotions screen. Actions 1 and 2 show an info bottom sheet, each with different
 * content. Any other value opens a Material date picker that starts on the fragment's calendar
 * time. When the user confirms, the picker hands the result back through
 * JourneyEntryDateSelectedAction.
 */
package app.journey.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.clicks.MultiDateSelectionListener
import com.google.android.material.datepicker.MaterialDatePicker
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment

/**
 * OnClickListener for the buttons on the Add Entries Screen
 * Must pass action to define which button was pressed
 */
class JourneyInfoClickListener(
    val fragment: AddJourneyEntryFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * The branch depends only on action, not on which view was tapped, so each instance serves a
     * single button.
     */
    override fun onClick(view: View) {
        when (action) {
            // Action 0 opens the associated-emotions destination with hasChanged cleared first, so
            // the secondary ids are edited. This is the same behavior as action 0 in JourneyEmotionClickListener.
            0 -> {
                fragment.addEntryViewModel.hasChanged = false

                // The NavController is looked up on every click from the activity's nav host
                // container, and the cast requires that container to hold a NavHostFragment.
                val navController =
                    (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                navController.navigate(R.id.actionAddJourneyEntryAssociatedEmotions, null, null)

            }
            1 -> {
                // Each info branch creates a new sheet and sets info before show. It uses the tag
                // "InfoBottomSheet" in the fragment's child fragment manager.
                val bottomSheet = InfoBottomSheet()
                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_CATEGORY

                bottomSheet.show(fragment.childFragmentManager, "InfoBottomSheet")
            }
            2 -> {
                val bottomSheet = InfoBottomSheet()
                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_COMMENT

                bottomSheet.show(fragment.childFragmentManager, "InfoBottomSheet")
            }
            else -> {
                // The picker opens on the date currently held in fragment.calendar, so reopening
                // it shows the last date stored there.
                val selectedTimeInMillis = fragment.calendar.timeInMillis

                val builder =
                MaterialDatePicker.Builder.datePicker().setSelection(selectedTimeInMillis)
                val datePicker = builder.build()
                val listener =
                    JourneyEntryDateSelectedAction(fragment)

                // Only the positive button is wired, through MultiDateSelectionListener wrapping
                // the fragment's JourneyEntryDateSelectedAction; no listener is attached for
                // cancel.
                val selectionListener = MultiDateSelectionListener(2, listener)
                datePicker.addOnPositiveButtonClickListener(selectionListener)
                datePicker.show(
                    fragment.childFragmentManager,
                    MaterialDatePicker::class.java.canonicalName
                )
            }
        }


    }

}
