/*
 * Builds the settings screen: it inflates the layout, checks that each required view exists, wraps
 * them in a SettingsBinding and fills the reminder card from the stored reminder alarm. When an
 * alarm exists, the card shows on/off status, repeat days, time or time range, tone and a toggle
 * switch. When none exists, it shows a setup prompt with an arrow icon instead. A
 * battery-optimization card appears only when the device may block background reminders. Every
 * tappable card or link gets a SettingsClickListener carrying its own integer code. The binding
 * lives only between onCreateView and onDestroyView.
 */
package com.syvonix.winyourday.ui.settings

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import app.binding.SettingsBinding
import app.data.TaskDatabase
import app.journey.listeners.ToggleCheckedListener
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.prefs.SettingsFragmentBase
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import app.util.ViewFinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.view.getRingtoneTitle

class SettingsFragment : SettingsFragmentBase() {

    @JvmField
    var binding: SettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Fails with the resource name of a required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val batteryOptimizationInfoLayout =
            ViewFinder.findChildViewById(R.id.batteryOptimizationInfoLayout, view) as MaterialCardView?
                ?: missingView(R.id.batteryOptimizationInfoLayout)
        val disableSwitch = ViewFinder.findChildViewById(R.id.disableSwitch, view) as SwitchMaterial?
            ?: missingView(R.id.disableSwitch)
        val giveFeedbackLayout = ViewFinder.findChildViewById(R.id.giveFeedbackLayout, view) as MaterialCardView?
            ?: missingView(R.id.giveFeedbackLayout)
        val leaveReviewLayout = ViewFinder.findChildViewById(R.id.leaveReviewLayout, view) as MaterialCardView?
            ?: missingView(R.id.leaveReviewLayout)
        val moodSettingsLayout = ViewFinder.findChildViewById(R.id.moodSettingsLayout, view) as MaterialCardView?
            ?: missingView(R.id.moodSettingsLayout)
        val moreAppsLayout = ViewFinder.findChildViewById(R.id.moreAppsLayout, view) as MaterialCardView?
            ?: missingView(R.id.moreAppsLayout)
        val nextIcon = ViewFinder.findChildViewById(R.id.nextIcon, view) as ShapeableImageView?
            ?: missingView(R.id.nextIcon)
        val privacyPolicy = ViewFinder.findChildViewById(R.id.privacyPolicy, view) as MaterialTextView?
            ?: missingView(R.id.privacyPolicy)
        // The progress bar is only checked for presence and is not passed to the binding.
        ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar? ?: missingView(R.id.progressBar)
        val reminderEnabledTitle = ViewFinder.findChildViewById(R.id.reminderEnabledTitle, view) as MaterialTextView?
            ?: missingView(R.id.reminderEnabledTitle)
        val reminderEnabledTone = ViewFinder.findChildViewById(R.id.reminderEnabledTone, view) as MaterialTextView?
            ?: missingView(R.id.reminderEnabledTone)
        val reminderEnabledinfo = ViewFinder.findChildViewById(R.id.reminderEnabledinfo, view) as MaterialTextView?
            ?: missingView(R.id.reminderEnabledinfo)
        val remindersLayout = ViewFinder.findChildViewById(R.id.remindersLayout, view) as MaterialCardView?
            ?: missingView(R.id.remindersLayout)
        val sortEmotionLayout = ViewFinder.findChildViewById(R.id.sortEmotionLayout, view) as MaterialCardView?
            ?: missingView(R.id.sortEmotionLayout)
        val termsAndConditions = ViewFinder.findChildViewById(R.id.termsAndConditions, view) as MaterialTextView?
            ?: missingView(R.id.termsAndConditions)
        val versionNumber = ViewFinder.findChildViewById(R.id.versionNumber, view) as MaterialTextView?
            ?: missingView(R.id.versionNumber)

        // The inflated root must be a NestedScrollView, or this cast throws ClassCastException.
        binding = SettingsBinding(view as NestedScrollView,
            batteryOptimizationInfoLayout, disableSwitch, giveFeedbackLayout, leaveReviewLayout,
            moodSettingsLayout, moreAppsLayout, nextIcon, privacyPolicy, reminderEnabledTitle,
            reminderEnabledTone, reminderEnabledinfo, remindersLayout, sortEmotionLayout,
            termsAndConditions, versionNumber)

        // dataBaseHandler is lateinit, so it must be assigned before the view is created, or this
        // read throws UninitializedPropertyAccessException.
        val db = dataBaseHandler
        val dbTime = db.getSpecialAlarmItem()

        dbTime?.let {

            val isRemind = AppPreferences.isRemindersEnabled(requireContext())
            binding!!.reminderEnabledTitle.text = (
                    if (isRemind) {
                        getString(R.string.reminder_enabled)
                    } else {
                        getString(R.string.reminder_disabled)
                    })

            // A repeat id of 100 overrides any other ids and means every day. Otherwise ids 2 to 8
            // map to Monday through Sunday, and any other id adds no text.
            val weekdayText = if (it.repeatIds.contains(100)) {
                getString(R.string.label_every_day)
            } else {
                var str = getString(R.string.label_every)
                for (value in it.repeatIds) {
                    str += when (value) {
                        2 -> getString(R.string.label_mon_short)
                        3 -> getString(R.string.label_tue_short)
                        4 -> getString(R.string.label_wed_short)
                        5 -> getString(R.string.label_thu_short)
                        6 -> getString(R.string.label_fri_short)
                        7 -> getString(R.string.label_sat_short)
                        8 -> getString(R.string.label_sun_short)
                        else -> ""
                    }

                    // The separator depends on the value's position, found with indexOf. For ids
                    // [2,4,6], index 0 adds ", ", index 1 adds the "and" string, and index 2 skips
                    // to the next loop round. The result is "every" + Mon + ", " + Wed + and +
                    // Fri.
                    val index = it.repeatIds.indexOf(value)
                    str += if (index < it.repeatIds.size - 2) {
                        ", "
                    } else if (index < it.repeatIds.size - 1) {
                        requireContext().getString(R.string.label_and)
                    } else {
                        continue
                    }
                }

                str
            }

            // Uses today's date with only the hour and minute replaced and seconds and
            // milliseconds zeroed, so only the time of day matters when formatting. The locale
            // argument does not change the time zone used.
            val startCalendar = Calendar.getInstance(Locale.GERMAN)
                .apply { set(Calendar.HOUR_OF_DAY, it.hour);set(Calendar.MINUTE, it.minute);set(Calendar.SECOND,
                0); set(Calendar.MILLISECOND, 0)
                }
            val is24HoursFormat = DateFormat.is24HourFormat(requireContext())

            // A secondary hour of 0 counts as "no end time", so a range that ends at midnight is
            // shown as a single start time.
            val timeText = if (it.secondaryHour != 0) {

                val endCalendar = Calendar.getInstance(Locale.GERMAN)
                    .apply { set(Calendar.HOUR_OF_DAY, it.secondaryHour); set(Calendar.MINUTE, it.secondaryMinute); set(Calendar.SECOND,
                    0); set(Calendar.MILLISECOND, 0)
                    }

                // Follows the device's 12/24-hour setting. For hour 7, minute 5, "HH:mm" gives
                // 07:05 and "hh:mma" gives 07:05 followed by the locale's AM marker.
                if (is24HoursFormat) {
                    val dateFormat = SimpleDateFormat("HH:mm")
                    getString(R.string.label_two_clocks, dateFormat.format(Date(startCalendar.timeInMillis)),
                        dateFormat.format(Date(endCalendar.timeInMillis)))
                } else {
                    val dateFormat = SimpleDateFormat("hh:mma")
                    getString(R.string.label_two_clocks, dateFormat.format(Date(startCalendar.timeInMillis)),
                        dateFormat.format(Date(endCalendar.timeInMillis)))
                }
            } else {
                if (is24HoursFormat) {
                    val dateFormat = SimpleDateFormat("HH:mm")
                    dateFormat.format(Date(startCalendar.timeInMillis))
                } else {
                    val dateFormat = SimpleDateFormat("hh:mma")
                    dateFormat.format(Date(startCalendar.timeInMillis))
                }
            }

            binding!!.reminderEnabledinfo.text = getString(R.string.label_reminder_2, weekdayText, timeText)

            binding!!.nextIcon.visibility = View.GONE
            binding!!.disableSwitch.visibility = View.VISIBLE

            binding!!.reminderEnabledTone.visibility = View.VISIBLE

            // An empty stored value is passed on as a null Uri rather than parsed.
            val customNotification = AppPreferences.getReminderSound(requireContext())


            // The second branch runs only when no title is found, because the first apply returns
            // the non-null title. In that case the tone line is hidden.
            getRingtoneTitle(requireContext(),
                if (customNotification.isEmpty()) {
                    null
                } else {
                    Uri.parse(customNotification)
                })?.apply {
                binding!!.reminderEnabledTone.text = getString(R.string.reminder_tone, this)

            } ?: apply {
                binding!!.reminderEnabledTone.visibility = View.GONE

            }

            // The checked state is set before the listener is attached, so setting it here does
            // not fire the listener.
            binding!!.disableSwitch.isChecked = isRemind

            binding!!.disableSwitch.setOnCheckedChangeListener(
                ToggleCheckedListener(3,
                    this,
                    requireContext()))


        } ?: apply {

            binding!!.reminderEnabledTitle.text = getString(R.string.enable_reminder_notification)
            binding!!.reminderEnabledinfo.text = (getString(R.string.reminder_notification_setting_info))

            binding!!.reminderEnabledTone.visibility = View.GONE
            binding!!.disableSwitch.visibility = View.GONE
            binding!!.nextIcon.visibility = View.VISIBLE
        }


        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager

        // Shown if, on API 23+, the app is not exempt from battery optimizations, or if, on API
        // 26+, NotificationHelper reports an auto-start brand. Either condition alone is enough.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(
                requireContext().packageName)) || (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && NotificationHelper.isAutoStartBrand())) {

            binding!!.batteryOptimizationInfoLayout.visibility = View.VISIBLE
            binding!!.batteryOptimizationInfoLayout.setOnClickListener(SettingsClickListener(this, 3))
        } else {
            binding!!.batteryOptimizationInfoLayout.visibility = View.GONE
        }

        // Each listener receives this fragment and a distinct integer code for its destination.
        binding!!.remindersLayout.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.sortEmotionLayout.setOnClickListener(SettingsClickListener(this, 7))
        binding!!.moodSettingsLayout.setOnClickListener(SettingsClickListener(this, 4))

        binding!!.leaveReviewLayout.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.giveFeedbackLayout.setOnClickListener(SettingsClickListener(this, 8))
        binding!!.moreAppsLayout.setOnClickListener(SettingsClickListener(this, 5))

        binding!!.privacyPolicy.setOnClickListener(SettingsClickListener(this, 2))
        binding!!.termsAndConditions.setOnClickListener(SettingsClickListener(this, 6))


        // The version label is filled with a fixed string, not read from package info.
        binding!!.versionNumber.text = getString(R.string.label_app_version,
            "1.0.0")

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views. Any later
        // binding!! access throws NullPointerException.
        binding = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var dataBaseHandler: TaskDatabase
}
