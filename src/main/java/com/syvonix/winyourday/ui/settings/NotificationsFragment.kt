/*
 * Builds the notification settings screen, with a reminder on/off switch, a reminder sound switch,
 * a tone picker row and battery optimization hints. onCreateView reads the current values from
 * AppPreferences, fills the views and attaches listeners that are each given this fragment.
 * onActivityResult saves a picked tone and refreshes its label through getToneTitle. onResume
 * shows the battery optimization row only while the app is not exempt, so the row is checked again
 * whenever the screen comes back.
 */
package com.syvonix.winyourday.ui.settings

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.NotificationsFragmentBinding
import app.clicklisteners.SwitchClickListener
import app.clicks.BatteryExtraInfoClickListener
import app.clicks.ClickListenerTag
import app.journey.listeners.ToggleCheckedListener
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.prefs.ReminderSoundSwitchListener
import com.syvonix.winyourday.R

class NotificationsFragment : Fragment() {

    /**
     * Set only in onCreateView; onActivityResult and onResume read it, so calling either before
     * the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NotificationsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to a parent, because the root is returned from onCreateView
        // and the fragment attaches it.
        binding = NotificationsFragmentBinding.inflate(layoutInflater, null, false)

        val context = requireContext()
        binding.disableSwitch.isChecked = AppPreferences.isRemindersEnabled(context)
        binding.disableSwitch.setOnCheckedChangeListener(
            ToggleCheckedListener(2, this, context)
        )

        binding.soundSwitch.isChecked = AppPreferences.isReminderSoundEnabled(context)
        binding.soundSwitch.setOnCheckedChangeListener(
            ReminderSoundSwitchListener(this, context)
        )
        // An empty stored value becomes null, so getToneTitle falls back to the default tone
        // label.
        val reminderSound = AppPreferences.getReminderSound(context)
        binding.reminderTone.text = getToneTitle(
            if (reminderSound.isEmpty()) null else Uri.parse(reminderSound)
        )
        binding.selectToneLayout
            .setOnClickListener(ClickListenerTag(12, this))

        // Below API 26 the extra info row is always hidden; from API 26 up it stays hidden unless
        // isAutoStartBrand is true, though its click listener is attached either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotificationHelper.isAutoStartBrand()) {
                binding.batteryExtraTitle.text = getString(R.string.to_get_notifications_extra_title_common)
                binding.batteryExtraInfo.text =
                    NotificationHelper.getNotificationsInfoText(this)
            } else {
                binding.batteryOptimazationExtraInfoLayout.visibility = View.GONE
            }
            binding.batteryOptimazationExtraInfoLayout
                .setOnClickListener(BatteryExtraInfoClickListener(13, this))
        } else {
            binding.batteryOptimazationExtraInfoLayout.visibility = View.GONE
        }

        binding.batteryOptimazationLayout.setOnClickListener(SwitchClickListener(10, this))

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Result of the reminder tone picker
        if (10034 == requestCode && intent != null) {
            var ringtone: Uri? =
                intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

            // If the user picks the system default ringtone, the default notification sound is
            // stored in its place.
            if (Settings.System.DEFAULT_RINGTONE_URI == ringtone) {
                ringtone = Settings.System.DEFAULT_NOTIFICATION_URI
            }
            NotificationHelper.resetNotificationChannel(this)
            val context = requireContext()
            // The picker returns a null URI when silence is chosen, so null is saved as the
            // "SILENT_SOUND" marker.
            val sound = ringtone?.toString() ?: "SILENT_SOUND"
            val editor = AppPreferences.getPreferences(context).edit()
            editor.putString("PREFERENCES_REMINDER_SOUND", sound)
            editor.apply()
            // The value is read back from preferences so the label shows what was actually stored.
            val reminderSound = AppPreferences.getReminderSound(requireContext())

            binding.reminderTone.text = getToneTitle(
                if (reminderSound.isEmpty()) null else Uri.parse(reminderSound)
            )
        }
    }

    /**
     * Turns a stored tone into display text: null gives the default label, "SILENT_SOUND" gives
     * the silence label, and any other URI gives the ringtone title, or the default label if
     * RingtoneManager returns null for it.
     */
    fun getToneTitle(ringtone: Uri?): String {
        if (ringtone != null) {
            if ("SILENT_SOUND" == ringtone.toString()) {
                return getString(R.string.label_silence_tone)
            } else {
                val ringtone = RingtoneManager.getRingtone(requireContext(), ringtone)
                if (ringtone != null) {
                    return ringtone.getTitle(requireContext())
                }
            }
        }
        return getString(R.string.label_default_tone)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val pm = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        // isIgnoringBatteryOptimizations exists only from API 23, so on older devices the row is
        // hidden, and on newer ones it is shown only while the app is still optimized.
        binding.batteryOptimazationLayout.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !pm.isIgnoringBatteryOptimizations(requireContext().packageName)
            ){
                View.VISIBLE
            }
            else {
                View.GONE
            }

    }

    companion object {
        const val UNSET = 0
    }
}
