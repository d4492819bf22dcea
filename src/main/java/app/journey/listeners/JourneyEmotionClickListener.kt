package app.journey.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment

/**
 * OnClickListener for the buttons on the Add Entries Screen
 * Must pass action to define which button was pressed
 */
class JourneyEmotionClickListener(
    val fragment: AddJourneyEntryFragment,
    val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Action 0 and any value outside 1..2 open the same destination and differ only in
        // hasChanged (false for 0: secondary ids, true otherwise: primary ids). The flag is
        // assigned before navigate is called.
        when (action) {
            0 -> {
                fragment.addEntryViewModel.hasChanged = false

                val navController =
                    (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                navController.navigate(R.id.actionAddJourneyEntryAssociatedEmotions, null, null)

            }
            1 -> {
                // Actions 1 and 2 show info sheets under the same tag on the child fragment
                // manager, so each sheet is tied to the fragment's lifecycle.
                val bottomSheet = InfoBottomSheet()
                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_TRIGGER

                bottomSheet.show(fragment.childFragmentManager, "InfoBottomSheet")
            }
            2 -> {
                val bottomSheet = InfoBottomSheet()
                bottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_SECONDARY_REACTION

                bottomSheet.show(fragment.childFragmentManager, "InfoBottomSheet")
            }
            else -> {
                fragment.addEntryViewModel.hasChanged = true

                val navController =
                    (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                navController.navigate(R.id.actionAddJourneyEntryAssociatedEmotions, null, null)
            }
        }


    }

}
