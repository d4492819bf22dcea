/*
 * Lets the user pick one daily reminder time, or a morning and an evening time, along with repeat
 * days and a tone, then stores them as one reminder row and schedules it. onCreateView builds the
 * binding by hand, and onViewCreated fills the pickers from the activity-scoped
 * RecurringDaysModel, the stored reminder or fixed defaults. The model's active flag selects
 * once-per-day mode, and refreshViews shows or hides the second picker to match. scheduleAlarm
 * reads both pickers, replaces any stored reminder under the same id, schedules it and navigates
 * away. It is reached from the permission launcher and from onActivityResult.
 */
package com.syvonix.winyourday.ui.reminder

import android.annotation.SuppressLint
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import binding.FragmentSetReminderTimeBinding
import app.data.ReminderData
import app.data.TaskDatabase
import app.emotions.ToggleCheckListener
import com.syvonix.winyourday.MainActivity
import app.util.ViewFinder
import app.util.Logger
import app.notification.NotificationHelper
import app.notification2.CheckChangeListener
import app.prefs.AppPreferences
import app.reminder.injection.AlarmScheduler
import app.reminder.injection.HiltTimePickerFragment
import app.reminder.injection.RecurringDaysModel
import app.reminder.injection.TimePickerActionListener
import app.reminder.injection.TimePickerClickListener
import app.view.getRingtoneTitle
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet
import java.util.Calendar
import java.util.Locale
import java.util.Random
import javax.inject.Inject

/**
 * Also receives onDismissed from the recurring-days bottom sheet, so the repeat summary can be
 * redrawn once the sheet closes.
 */
class TimePickerFragment : HiltTimePickerFragment(),

    FragmentSlideRecurringBottomSheet.DismissListener {

    /**
     * Assigned in onCreateView, so it must not be read before that call or after the view is gone.
     */
    lateinit var binding: FragmentSetReminderTimeBinding

    /**
     * Scoped to the activity, so its day choices and times outlive this fragment's view and
     * survive configuration changes.
     */
    val viewModel: RecurringDaysModel by activityViewModels()
    @Inject
    lateinit var dataBaseHandler: TaskDatabase


    /**
     * Compared against requestCode in onActivityResult to tell a ringtone pick apart from the
     * scheduling request.
     */
    @JvmField
    val ringtoneRequestCode = 103754
    /**
     * Registered in onCreate because the Activity Result API only accepts registration before the
     * fragment is started. Its callback calls scheduleAlarm whether or not the permission was
     * granted.
     */
    lateinit var scheduleAlarmLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        scheduleAlarmLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            scheduleAlarm()
        }

    }



    /**
     * Called when the repeat-days sheet closes, so the summary shows the days just chosen in the
     * shared model.
     */
    override fun onDismissed() {

        binding.repeatText.text = viewModel.describeDays(requireContext())

    }



    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared here so that a flag raised during this screen's life does not affect the next
        // visit.
        viewModel.dirty = false

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a fresh start reads the mode from preferences; after recreation the activity-scoped
        // model already holds the user's unsaved choice.
        if (savedInstanceState == null) {

            viewModel.active = AppPreferences.isOncePerDay(requireContext())

        }

        // A zero hour is taken to mean the model has not been filled yet. For example, a stored
        // 07:30 sets hourOfDay 7, and the next pass skips this block.
        if (viewModel.hourOfDay == 0) {

            dataBaseHandler.getSpecialAlarmItem().also {

                if (it != null) {

                    val timeOfDay = it.hour
                    val secondaryHour = it.secondaryHour

                    // A secondary hour of 0 is read as "no second reminder stored", so
                    // secondaryHour and secondaryMinute keep their values. Only a non-zero hour fills
                    // them.
                    if (secondaryHour != 0) {

                        viewModel.secondaryHour = secondaryHour
                        viewModel.secondaryMinute = it.secondaryMinute

                    }

                    viewModel.hourOfDay = timeOfDay
                    viewModel.minuteOfHour = it.minute


                } else {

                    // No stored reminder: once-per-day mode defaults to 18:00, otherwise the
                    // morning picker gets 08:00 and the second picker 18:00.
                    val oncePerDay = AppPreferences.isOncePerDay(requireContext())

                    val defaultHour: Int

                    if (oncePerDay){

                        defaultHour = 18

                    } else {

                        defaultHour = 8
                        viewModel.secondaryHour = 18
                        viewModel.secondaryMinute = 0

                    }

                    viewModel.hourOfDay = defaultHour
                    viewModel.minuteOfHour = 0

                }

            }

        }

        run {

            val hour = viewModel.hourOfDay
            val minute = viewModel.minuteOfHour

            // TimePicker.hour and minute exist from API 23; older releases only have currentHour
            // and currentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                binding.timePicker.hour = hour
                binding.timePicker.minute = minute

            } else {

                binding.timePicker.currentHour = hour
                binding.timePicker.currentMinute = minute
            }

        }


        // The second picker keeps its layout default unless the model holds a non-zero secondary
        // hour.
        if (viewModel.secondaryHour != 0) {

            val hour = viewModel.secondaryHour
            val minute = viewModel.secondaryMinute

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                binding.secondaryTimePicker.hour = hour
                binding.secondaryTimePicker.minute = minute

            } else {

                binding.secondaryTimePicker.currentHour = hour
                binding.secondaryTimePicker.currentMinute = minute
            }

        }


        val active = viewModel.active
        // The once_day button is checked when active is true, and twice_day otherwise. This runs
        // before the listener is attached, so setting the initial state does not fire it.
        binding.toggleButtonGroup.check(if(active) R.id.once_day else R.id.twice_day)

        refreshViews()

        binding.toggleButtonGroup.addOnButtonCheckedListener(ToggleCheckListener(3,this))
        // Click listener for the info view
        binding.infoViewLayout.setOnClickListener(TimePickerClickListener(this,
            0
        ))

    }




    /**
     * Once-per-day mode labels the only picker as the evening reminder and hides the second row.
     * Two-per-day mode relabels it as the morning reminder and shows the second row.
     */
    fun refreshViews() {

        if (viewModel.active){

            binding.firstText.text = getString(R.string.evening_reminder)
            binding.secondaryText.visibility = View.GONE
            binding.secondaryTimePickerLayout.visibility = View.GONE

        } else {

            binding.firstText.text = getString(R.string.morning_reminder)
            binding.secondaryText.visibility = View.VISIBLE
            binding.secondaryTimePickerLayout.visibility = View.VISIBLE

        }

    }


    /**
     * Order matters here. The mode is saved, both times are read, the old alarm is cancelled, the
     * row is rewritten and the alarm is scheduled, and only then does the fragment navigate away.
     */
    fun scheduleAlarm(){


        try {



            AppPreferences.putBoolean(requireContext(), "ONCE_PER_DAY", viewModel.active)
            val calendar = getNextReminderTime()

            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)

            // Null in once-per-day mode, so the stored secondary hour and minute become 0.
            // onViewCreated reads 0 as no second reminder.
            val snoozeCalendar = getSecondaryReminderTime()

            val secondaryHour = snoozeCalendar?.get(Calendar.HOUR_OF_DAY) ?: 0
            val secondaryMin = snoozeCalendar?.get(Calendar.MINUTE) ?: 0

            val existingReminder = dataBaseHandler.getSpecialAlarmItem()

            // DEFAULT_ID is used when nothing is stored yet. Any other value is cancelled first
            // and then reused, so the alarm keeps the same id across edits.
            val existingId =  existingReminder?.reminderId ?: DEFAULT_ID

            if (existingId != DEFAULT_ID){

                AlarmScheduler.cancel(dataBaseHandler, requireActivity(), existingId)

            }

            // A new reminder gets an id from Random().nextInt(Integer.MAX_VALUE), in the range 0
            // to Integer.MAX_VALUE - 1.
            val alarmId = if (existingId != DEFAULT_ID) existingId
            else Random().nextInt(Integer.MAX_VALUE)

            // The 1224 passed here is the same value that the delete menu action matches with
            // type=1224.
            @Suppress("UNCHECKED_CAST")
            val model = ReminderData(viewModel.getDayCodes() as List<Int>,
                hour, minutes, 1224,
                alarmId, System.currentTimeMillis(),
                secondaryHour, secondaryMin)

            dataBaseHandler.insertOrUpdateAlarmItem(model)

            if (snoozeCalendar != null &&
                snoozeCalendar.timeInMillis < calendar.timeInMillis){

                AlarmScheduler.schedule(dataBaseHandler, requireContext(), alarmId)
            } else AlarmScheduler.schedule(dataBaseHandler, requireContext(), alarmId)


            // A set dirty flag leads to the splash destination; otherwise the user returns to the
            // home destination.
            if (viewModel.dirty) {

                val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = navHostFragment.navController

                val action = R.id.actionSelectTimeToSplashFragment

                navController.navigate(action, null, null)

            } else {


                val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = navHostFragment.navController

                val action = R.id.actionSelectTimeToHomeFragment

                navController.navigate(action, null, null)

            }




            val text = if (existingId != DEFAULT_ID) R.string.reminder_updated else R.string.reminder_added

            Toast.makeText(requireActivity(), text, Toast.LENGTH_LONG).show()

            if (!AppPreferences.isRemindersEnabled(requireActivity())){

                Toast.makeText(requireActivity(), R.string.hox_notifications_are_disabled, Toast.LENGTH_LONG).show()

            }


            // Clears the shared day selection after saving, so the next visit starts fresh.
            viewModel.resetDays()


        }
        catch (ex: Exception){

            Logger.logError(ex)
            // Wrapped again because requireActivity throws if the fragment is no longer attached
            // by the time the error is handled.
            try {

                Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()

            } catch (e: Exception) {

                // continue
            }


        }


    }





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {





        // Handles the ringtone picker only when it returned data; a cancelled pick with no Intent
        // changes nothing.
        if (this.ringtoneRequestCode == requestCode && data != null){



                var uri: Uri? = null

                val server = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

                val increment = Settings.System.DEFAULT_RINGTONE_URI


                // The default ringtone URI is swapped for the default notification URI. Any other
                // picked URI, including null, is kept as it is.
                uri = if (increment == server){

                    // Retrieve the default notification ringtone URI
                    Settings.System.DEFAULT_NOTIFICATION_URI

                } else server


                // The notification channel is reset before the new sound is written to
                // preferences.
                NotificationHelper.resetNotificationChannel(this)


                val editor = AppPreferences.getPreferences(requireContext()).edit()
                // A null URI is stored as the marker string SILENT_SOUND rather than as an absent
                // value.
                editor.putString("PREFERENCES_REMINDER_SOUND", uri?.toString() ?: "SILENT_SOUND")
                editor.apply()

                val reminderToneTitle  =

                    when {

                        // An empty stored sound passes null to getRingtoneTitle; anything else is
                        // parsed back into a Uri first.
                        AppPreferences.getReminderSound(requireContext()).isEmpty() -> getRingtoneTitle(requireContext(), null)

                        else -> getRingtoneTitle(requireContext(),
                            Uri.parse(AppPreferences.getReminderSound(requireContext())))
                    }

                binding.reminderTone.text = reminderToneTitle





        } else if (requestCode == 1265) {


            scheduleAlarm()

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and each child is looked up by hand instead of through a
        // generated inflate call.
        val view = layoutInflater.inflate(R.layout.fragment_set_reminder_time, null, false)

        // Every child view is required; the first missing one aborts with its resource name
        fun findRequiredView(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstText = findRequiredView(R.id.firstText) as MaterialTextView
        findRequiredView(R.id.fragment_createalarm_timePickerLayout) as LinearLayout
        findRequiredView(R.id.imageView) as ShapeableImageView
        findRequiredView(R.id.infoView) as MaterialTextView
        val infoViewLayout = findRequiredView(R.id.infoViewLayout) as MaterialCardView
        findRequiredView(R.id.once_day) as MaterialButton
        val reminderTone = findRequiredView(R.id.reminderTone) as MaterialTextView
        val repeatLayout = findRequiredView(R.id.repeatLayout) as MaterialCardView
        val repeatText = findRequiredView(R.id.repeatText) as MaterialTextView
        val secondaryText = findRequiredView(R.id.secondaryText) as MaterialTextView
        val secondaryTimePicker = findRequiredView(R.id.secondaryTimePicker) as TimePicker
        val secondaryTimePickerLayout = findRequiredView(R.id.secondaryTimePickerLayout) as LinearLayout
        val selectToneLayout = findRequiredView(R.id.selectToneLayout) as MaterialCardView
        findRequiredView(R.id.silentTone) as MaterialCardView
        val soundSwitch = findRequiredView(R.id.soundSwitch) as SwitchMaterial
        val timePicker = findRequiredView(R.id.timePicker) as TimePicker
        val toggleButtonGroup = findRequiredView(R.id.toggle_button_group) as MaterialButtonToggleGroup
        findRequiredView(R.id.twice_day) as MaterialButton


        binding = FragmentSetReminderTimeBinding(view as ScrollView, firstText, infoViewLayout,
            reminderTone, repeatLayout, repeatText, secondaryText, secondaryTimePicker,
            secondaryTimePickerLayout, selectToneLayout, soundSwitch, timePicker, toggleButtonGroup)

        // The repeat card and the screen-wide listener in onResume share TimePickerActionListener,
        // using modes 0 and 1. The info card and the tone card share TimePickerClickListener in
        // the same way.
        binding.repeatLayout.setOnClickListener(TimePickerActionListener(this, 0))

        // Both pickers follow the device's 12- or 24-hour setting.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()))

        binding.secondaryTimePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()))

        binding.soundSwitch.isChecked = AppPreferences.isReminderSoundEnabled(requireContext())

        binding.soundSwitch.setOnCheckedChangeListener(CheckChangeListener(1,this,requireContext()))

        val reminderToneTitle  =

            when {

                AppPreferences.getReminderSound(requireContext()).isEmpty() -> getRingtoneTitle(requireContext(), null)

                else -> getRingtoneTitle(requireContext(),
                    Uri.parse(AppPreferences.getReminderSound(requireContext())))
            }

        binding.reminderTone.text = reminderToneTitle



        binding.selectToneLayout.setOnClickListener(TimePickerClickListener(this,
            1))




        return binding.root
    }



    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            R.id.action_delete -> {

                // Removes every row in items5 whose type is 1224, then returns home. It returns
                // true so the menu event is not passed on.
                val database = dataBaseHandler.readableDatabase

                database.delete("items5", "type=1224", null)


                Toast.makeText(requireContext(), getString(R.string.removed_info), Toast.LENGTH_LONG).show()

                val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = navHostFragment.navController

                val action = R.id.actionSelectTimeToHomeFragment

                navController.navigate(action, null, null)

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }



    override fun onPrepareOptionsMenu(menu: Menu) {



        super.onPrepareOptionsMenu(menu)
        val deleteMenuItem = menu.findItem(R.id.action_delete)


        // The delete action is shown every time the menu is prepared, whether or not a reminder is
        // stored.
        deleteMenuItem.isVisible = true

    }



    /**
     * Clears the activity's screen listener, so the activity does not keep calling into this
     * fragment while it is paused.
     */
    override fun onPause() {
        super.onPause()

        val activity = requireActivity()

        if (activity is MainActivity) {


            activity.screenClickListener = null


        }
    }

    /**
     * Installs the screen listener again and redraws the repeat summary, which may have changed
     * while another screen was on top.
     */
    override fun onResume() {
        super.onResume()

        val activity = requireActivity()

        if (activity is MainActivity) {


            activity.screenClickListener = TimePickerActionListener(this, 1)


        }

        binding.repeatText.text = viewModel.describeDays(requireContext())
    }


    /**
     * Returns today's primary time in once-per-day mode; otherwise it returns the earlier of the
     * two picker times. Seconds and milliseconds stay at the current time's values.
     */
    fun getNextReminderTime(): Calendar {

        return Calendar.getInstance(Locale.US).apply {


            set(Calendar.HOUR_OF_DAY, getHour(binding.timePicker))
            set(Calendar.MINUTE, getMinute(binding.timePicker))

            if (!viewModel.active) {


                val calendar2 = Calendar.getInstance(Locale.US).apply {


                    set(Calendar.HOUR_OF_DAY, getHour(binding.secondaryTimePicker))
                    set(Calendar.MINUTE, getMinute(binding.secondaryTimePicker))
                }
                // Example: primary 20:00 and second 07:00 gives 07:00, while primary 08:00 and
                // second 18:00 gives 08:00.
                return if (calendar2.timeInMillis > timeInMillis) this else calendar2
            } else {


                return this
            }
        }
    }

    /**
     * Returns the later of the two picker times today, or null in once-per-day mode. With
     * getNextReminderTime, this splits the two pickers into the earlier and the later time.
     */
    fun getSecondaryReminderTime(): Calendar? {

        return if (!viewModel.active) {

            val firstCalendar = Calendar.getInstance(Locale.US).apply {


                set(Calendar.HOUR_OF_DAY, getHour(binding.timePicker))
                set(Calendar.MINUTE, getMinute(binding.timePicker))

            }


            val secondCalendar = Calendar.getInstance(Locale.US).apply {

                set(Calendar.HOUR_OF_DAY, getHour(binding.secondaryTimePicker))
                set(Calendar.MINUTE, getMinute(binding.secondaryTimePicker))

            }

            // If the second picker is earlier, the first picker's time is returned. With 20:00 and
            // 07:00, that is 20:00.
            if (secondCalendar.timeInMillis >= firstCalendar.timeInMillis) secondCalendar else firstCalendar

        } else null

    }




    /**
     * Reads through whichever TimePicker getter the running API level provides, to match how
     * onViewCreated writes the values.
     */
    fun getHour(picker: TimePicker): Int {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            picker.hour
        } else picker.currentHour
    }

    fun getMinute(picker: TimePicker): Int {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            picker.minute
        } else picker.currentMinute
    }



    companion object {


        const val DEFAULT_ID = 0 // Alarm id meaning no reminder has been stored yet

    }


}
