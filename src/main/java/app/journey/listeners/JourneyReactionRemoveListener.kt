package app.journey.listeners

import android.content.DialogInterface
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment
import app.view.hideKeyboard

/**
 * Dialog listener for AddJourneyEntryFragment.
 * @param action
 * 0 removes the edited reaction and closes the screen
 * else closes the screen
 *
 */
class JourneyReactionRemoveListener(
    val fragment: AddJourneyEntryFragment,
    val action: Int
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (action) {
            0 -> {
                // selectedEntry can be null, so a deletion happens only when one is set; the
                // toast and the navigation still run in both cases.
                val reaction = fragment.addEntryViewModel.selectedEntry
                if (reaction != null) {
                    fragment.dataBaseHandler.deleteJournalEntry(reaction)
                }
                Toast.makeText(
                    fragment.requireActivity(),
                    R.string.label_reaction_removed,
                    Toast.LENGTH_LONG
                ).show()
                (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigateUp()
            }
            else -> {
                // When this fragment sits in AddEmotionReactionActivity, the whole activity is
                // finished instead of calling n() on the main nav host.
                if (fragment.requireActivity() is AddEmotionReactionActivity) {
                    fragment.requireActivity().finish()
                } else {
                    // The keyboard is hidden only when both view and activity are non-null;
                    // navigation below still runs if either is missing.
                    val view = fragment.view
                    if (view != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            hideKeyboard(activity, view)
                        }
                    }
                    (fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigateUp()
                }
            }

        }

    }


}
