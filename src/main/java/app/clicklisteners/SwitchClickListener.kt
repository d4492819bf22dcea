/*
 * Runs one click behaviour, chosen by the integer action given at construction, and casts the
 * nullable target to the type that branch needs. A wrong type throws ClassCastException, and a
 * null target fails the cast in every branch except 11. Most branches only dismiss a dialog or
 * sheet, or call a single adapter callback. The longer branches advance a rating prompt through
 * its states, open a store page with a fallback, ask for exemption from battery optimisation, and
 * save the order of an emotion list. That save writes both a preference and every row of the
 * tasksDb table, then notifies the database listeners and navigates up.
 */
package app.clicklisteners

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButtonToggleGroup
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel
import com.syvonix.winyourday.ui.premium.GoPremiumActivity
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet
import com.syvonix.winyourday.ui.settings.NotificationsFragment
import com.syvonix.winyourday.ui.sortemotionlist.SortEmotionsFragment
import com.syvonix.winyourday.ui.tasks.AddDayTasksFragment
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter
import app.clicks.SelectTaskAdapter
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.journey.listeners.EmotionsBottomSheet
import ui.likeprompt.DoYouLikeAppFragment
import app.util.Logger
import app.notification.NotificationHelper
import app.picker.ColorPickerSheet
import app.picker.EmojiSheetFragment
import app.prefs.AppPreferences
import app.prefs.MoreAppsBottomSheet
import app.premium.PremiumDialogFragment
import ui.slideshow.ThirdSlideFragment
import app.taskinfo.SelectTaskSheet
import app.taskinfo.TodaysTaskInfoBottomSheet
import androidx.core.app.ActivityCompat

/**
 * Click listener shared by several screens; [action] selects what a click does on [target].
 */
class SwitchClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                target as MainActivity
                target.startActivity(Intent(target, GoPremiumActivity::class.java))
            }


            1 -> {
                target as SelectTaskAdapter
                target.onGoPremiumClick()
            }

            2 -> {
                target as EmotionsBottomSheet
                // postValue queues delivery to the main thread. Observers therefore get the
                // primary and secondary id lists after this handler returns, by which point the
                // sheet has already been dismissed.
                val viewModel = (target.viewModel.value as AddJourneyEntryViewModel)
                viewModel.primaryEmotionsLiveData.postValue(viewModel.primaryEmotionIds)
                viewModel.secondaryEmotionsLiveData.postValue(viewModel.secondaryEmotionIds)
                target.dismiss()
            }


            // Actions 3 to 6 all just dismiss; they differ only in the type the target must have.
            3 -> {
                target as AlertDialog
                target.dismiss()
            }

            4 -> {
                target as ColorPickerSheet
                target.dismiss()
            }

            5 -> {
                target as EmojiSheetFragment
                target.dismiss()
            }

            6 -> {
                target as PremiumDialogFragment
                target.dismiss()
            }

            7 -> {
                target as DoYouLikeAppFragment
                val viewModel = target.getViewModel()
                // From the "do you like" state, the prompt moves to WOULD_YOU_LIKE_TO_REVIEW. From
                // that state it moves to GOOGLE_REVIEW, and from any other state, a null value
                // included, it moves to SHOW_EMAIL.
                if (viewModel.isDoYouLikeState()) {
                    viewModel.dialogState.setValue(RateAppViewModel.ReviewPrompt.WOULD_YOU_LIKE_TO_REVIEW)
                } else {
                    val currentState = viewModel.dialogState.value
                    val isReviewState = currentState == RateAppViewModel.ReviewPrompt.WOULD_YOU_LIKE_TO_REVIEW
                    viewModel.dialogState.setValue(if (isReviewState) {
                        RateAppViewModel.ReviewPrompt.GOOGLE_REVIEW
                    } else {
                        RateAppViewModel.ReviewPrompt.SHOW_EMAIL
                    })
                }
            }

            8 -> {
                target as MoreAppsBottomSheet
                // Only an exception from the first startActivity reaches the fallback. If the
                // second one throws, the exception leaves onClick.
                try {
                    target.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companionapp")
                        )
                    )
                } catch (e: Exception) {
                    // No store app installed; fall back to the web page
                    target.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.companionapp")
                        )
                    )
                }

            }

            9 -> {
                target as NotificationBottomSheet
                // Both requests run in order inside one try. If the permission request throws, the
                // auto-start request is skipped and the error is only logged.
                try {
                    ActivityCompat.requestPermissions(
                        target.requireActivity(),
                        arrayOf("com.huawei.permission.external_app_settings.USE_COMPONENT"),
                        1
                    )
                    NotificationHelper.requestAutoStartPermission(target, null)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }

            10 -> {
                target as NotificationsFragment
                try {
                    // Below SDK 24 the click does nothing. The package URI names this app, and the
                    // result comes back to the fragment's onActivityResult with request code 1265.
                    if (Build.VERSION.SDK_INT >= 24) {
                        @SuppressLint("BatteryLife")
                        val intent =
                            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.data =
                            Uri.fromParts("package", target.requireContext().packageName, null)
                        target.startActivityForResult(intent, 1265)
                    }
                } catch (e: Exception) {
                }
            }

            11 -> {
                // Because of the safe call, a null pager is a no-op; otherwise the pager moves to
                // index 1, its second page.
                target as ViewPager2?
                target?.currentItem = 1
            }

            12 -> {
                target as ThirdSlideFragment
                // apply sets the info type before show, so the sheet already has its content when
                // the fragment manager adds it.
                val bottomSheet = InfoBottomSheet().apply {
                    this.info = InfoContentType.INFO_REFLECTION
                }
                bottomSheet.show(target.childFragmentManager, "InfoBottomSheet")
            }

            13 -> {
                target as SortEmotionsFragment
                // The checked toggle maps to a stored order id: alphabetic gives 1, last used
                // gives 2, custom gives 3. With no selection (checkedButtonId is View.NO_ID) or
                // any other id, the value falls back to 1. The binding must be non-null, or the !!
                // throws.
                val orderId = when ((target.binding!!.toggleButtonGroup as MaterialButtonToggleGroup).checkedButtonId) {
                    R.id.alphabetic -> 1
                    R.id.last_used -> 2
                    com.google.android.material.R.id.custom -> 3
                    else -> 1
                }
                // The preference is saved before any row is updated, so it changes even if a later
                // step throws.
                AppPreferences.putInt(target.requireContext(), orderId, "PREFERENCES_EMOTION_LIST_ORDER")

                // Store the current list position of every emotion as its order id
                val dbHandler = target.dataBaseHandler
                val emotions = target.getAdapter().items
                val writableDatabase: SQLiteDatabase = dbHandler.writableDatabase
                Logger.log("insertData insertEmotionListOrder")
                // Each emotion gets its list index as its order: items [A, B, C] give A 0, B 1 and
                // C 2. A row is matched when its created column equals the emotion's createdId. A
                // failed update is logged, and the loop goes on with the next emotion.
                emotions.forEachIndexed { index, emotion ->
                    val values = ContentValues()
                    values.put("order_id", index)
                    try {
                        writableDatabase.update("tasksDb", values, "created = " + emotion.createdId, null)
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }
                }
                // Once all rows are written, every listener registered on the database handler
                // gets onExit.
                for (listener in dbHandler.listeners) {
                    listener.onExit()
                }
                // The confirmation appears before the sort screen is left by navigating up in the
                // main NavHostFragment.
                Toast.makeText(
                    target.context,
                    target.getString(R.string.label_list_order_saved),
                    Toast.LENGTH_SHORT
                ).show()
                (target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigateUp()
            }

            14 -> {
                // The review is recorded as shown on the RateAppViewModel first, and only then
                // does the screen close by navigating up.
                target as AddDayTasksFragment
                (target.rateAppViewModel.value as RateAppViewModel).isReviewShown = true
                (target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigateUp()
            }

            15 -> {
                target as TaskSelectionAdapter
                // The adapter itself decides what adding a task does; this branch only forwards
                // the click.
                target.onAddTaskClick()
            }

            16 -> {
                target as AddNoteBottomSheet
                target.dismiss()
            }

            17 -> {
                target as SelectTaskSheet
                target.dismiss()

            }

            else -> {
                // Action 18 and above, and any negative value, dismiss a
                // TodaysTaskInfoBottomSheet.
                target as TodaysTaskInfoBottomSheet
                target.dismiss()
            }
        }
    }
}
