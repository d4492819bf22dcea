/*
 * Shows a bottom sheet of notification settings, including the reminder row, the
 * foreground-service switch, the notification permission prompt and battery-optimization hints.
 * onCreateView inflates the layout and builds the binding by looking up each required view by id,
 * and it fails with the missing id if any lookup comes back null. onViewCreated then opens the
 * sheet fully and fills the rows. It uses the shown fields dataBaseHandler and
 * notificationsBlocked to pick which rows to show, and it hands this sheet to several click and
 * switch listeners. The binding is only valid between onCreateView and onDestroyView, and every
 * binding!! call relies on that window.
 */
package com.syvonix.winyourday.ui.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import databinding.NotificationBottomSheetBinding
import androidx.appcompat.app.AppCompatActivity
import app.clicklisteners.SwitchClickListener
import app.clicks.MultiActionClickListener
import app.journey.listeners.ToggleCheckedListener
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.reminder.injection.RecurringDaysModel
import app.prefs.NotificationSwitchListener
import app.prefs.NotificationClickListener
import app.prefs.NotificationInfoClickListener
import app.data.TaskDatabase
import app.prefs.NotificationSheetBase
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.view.getRingtoneTitle

/**
 * A bottom sheet fragment whose layout depends on whether notifications are blocked, whether a
 * reminder alarm is stored, the Android version and the power settings.
 */
class NotificationBottomSheet : NotificationSheetBase() {

    /**
     * Must be assigned before onViewCreated runs, because that method reads the reminder alarm
     * from it. Reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var dataBaseHandler: TaskDatabase
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField
    var binding: NotificationBottomSheetBinding?= null
    private val viewModel: RecurringDaysModel by activityViewModels()
    /**
     * Read once in onViewCreated to choose between the normal settings rows and the "not working"
     * layout, so it must be set before the view is created.
     */
    var notificationsBlocked: Boolean = false
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    // The activity that opened the sheet.
    var parentActivity: AppCompatActivity? = null


    /**
     * Builds the binding by hand from the inflated view and returns that view as the sheet's
     * content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the sheet is recreated from saved state it is dismissed at once, but the view is
        // still inflated and returned below.
        if (savedInstanceState != null) {
            this.dismiss()
        }
        val view = inflater.inflate(R.layout.notification_bottom_sheet, container, false)
        // Looks up every required view; the id of the first missing one goes into the exception
        var missingId = R.id.addMoodSheetClose
        // Each lookup that returns null leaves this block early with missingId naming that view.
        // The only normal exit is the return inside the block, so reaching the lines after it
        // always means a view was missing.
        run {
            val addMoodSheetClose =
                ViewFinder.findChildViewById(R.id.addMoodSheetClose, view) as ImageButton? ?: return@run
            missingId = R.id.batteryExtraInfo
            val batteryExtraInfo =
                ViewFinder.findChildViewById(R.id.batteryExtraInfo, view) as MaterialTextView? ?: return@run
            missingId = R.id.batteryExtraTitle
            val batteryExtraTitle =
                ViewFinder.findChildViewById(R.id.batteryExtraTitle, view) as MaterialTextView? ?: return@run
            missingId = R.id.batteryInfo
            // Only checked for presence; this view is not passed to the binding. The same applies
            // to the other lookups whose results are not kept.
            ViewFinder.findChildViewById(R.id.batteryInfo, view) as MaterialTextView? ?: return@run
            missingId = R.id.batteryOptimazationExtraInfo
            val batteryOptimazationExtraInfo =
                ViewFinder.findChildViewById(R.id.batteryOptimazationExtraInfo, view) as LinearLayout? ?: return@run
            missingId = R.id.batteryOptimazationExtraInfoLayout
            val batteryOptimazationExtraInfoLayout =
                ViewFinder.findChildViewById(R.id.batteryOptimazationExtraInfoLayout, view) as MaterialCardView?
                    ?: return@run
            missingId = R.id.batteryOptimazationLayout
            val batteryOptimazationLayout =
                ViewFinder.findChildViewById(R.id.batteryOptimazationLayout, view) as MaterialCardView? ?: return@run
            missingId = R.id.batteryOptimizationInfo
            val batteryOptimizationInfo =
                ViewFinder.findChildViewById(R.id.batteryOptimizationInfo, view) as LinearLayout? ?: return@run
            missingId = R.id.batteryTitle
            ViewFinder.findChildViewById(R.id.batteryTitle, view) as MaterialTextView? ?: return@run
            missingId = R.id.continueImageView
            ViewFinder.findChildViewById(R.id.continueImageView, view) as ShapeableImageView? ?: return@run
            missingId = R.id.disableSwitch
            val disableSwitch =
                ViewFinder.findChildViewById(R.id.disableSwitch, view) as SwitchMaterial? ?: return@run
            missingId = R.id.editNotifications
            val editNotifications =
                ViewFinder.findChildViewById(R.id.editNotifications, view) as MaterialCardView? ?: return@run
            missingId = R.id.foregroundServiceLayout
            val foregroundServiceLayout =
                ViewFinder.findChildViewById(R.id.foregroundServiceLayout, view) as MaterialCardView? ?: return@run
            missingId = R.id.foregroundSwitch
            val foregroundSwitch =
                ViewFinder.findChildViewById(R.id.foregroundSwitch, view) as SwitchMaterial? ?: return@run
            missingId = R.id.imageView
            ViewFinder.findChildViewById(R.id.imageView, view) as ShapeableImageView? ?: return@run
            missingId = R.id.imageView2
            ViewFinder.findChildViewById(R.id.imageView2, view) as ShapeableImageView? ?: return@run
            missingId = R.id.infoButton
            val infoButton =
                ViewFinder.findChildViewById(R.id.infoButton, view) as ImageButton? ?: return@run
            missingId = R.id.nextIcon
            val nextIcon =
                ViewFinder.findChildViewById(R.id.nextIcon, view) as ShapeableImageView? ?: return@run
            missingId = R.id.notificationsTitle
            val notificationsTitle =
                ViewFinder.findChildViewById(R.id.notificationsTitle, view) as TextView? ?: return@run
            missingId = R.id.permissionLayout
            val permissionLayout =
                ViewFinder.findChildViewById(R.id.permissionLayout, view) as MaterialCardView? ?: return@run
            missingId = R.id.reminderEnabledTitle
            val reminderEnabledTitle =
                ViewFinder.findChildViewById(R.id.reminderEnabledTitle, view) as MaterialTextView? ?: return@run
            missingId = R.id.reminderEnabledTone
            val reminderEnabledTone =
                ViewFinder.findChildViewById(R.id.reminderEnabledTone, view) as MaterialTextView? ?: return@run
            missingId = R.id.reminderEnabledinfo
            val reminderEnabledinfo =
                ViewFinder.findChildViewById(R.id.reminderEnabledinfo, view) as MaterialTextView? ?: return@run
            missingId = R.id.titleBackground
            val titleBackground =
                ViewFinder.findChildViewById(R.id.titleBackground, view) as ConstraintLayout? ?: return@run
            missingId = R.id.titleInfoSecond
            ViewFinder.findChildViewById(R.id.titleInfoSecond, view) as MaterialTextView? ?: return@run

            // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
            val rootView = view as NestedScrollView
            binding = NotificationBottomSheetBinding(
                rootView,
                addMoodSheetClose, batteryExtraInfo, batteryExtraTitle, batteryOptimazationExtraInfo,
                batteryOptimazationExtraInfoLayout, batteryOptimazationLayout, batteryOptimizationInfo,
                disableSwitch, editNotifications, foregroundServiceLayout, foregroundSwitch, infoButton,
                nextIcon, notificationsTitle, permissionLayout, reminderEnabledTitle, reminderEnabledTone,
                reminderEnabledinfo, titleBackground
            )
            return rootView
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Configures the sheet's expanded behavior, then fills and wires every row from preferences,
     * the stored alarm, the permission state and the power settings.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog and its behavior are set up after the first layout pass, when they are ready
        // to be configured.
        view.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // The listener removes itself first, so the behavior setup runs only once, even
                // though global layout fires again on later layout changes.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // If there is no dialog, or it is not a BottomSheetDialog, the behavior setup is
                // skipped.
                val dialog = getDialog() as BottomSheetDialog? ?: return

                val bottomSheetBehavior = dialog.behavior

                // The sheet opens fully expanded. With a peek height of 0 there is no partly open
                // state to rest in.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.peekHeight = 0

                bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // With a peek height of 0, collapsing closes the sheet
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            this@NotificationBottomSheet.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        })

        // All eight radii are zero, so the title background has square corners filled with
        // purple_200.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadii = floatArrayOf(
            0.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 0.0f
        )
        gradientDrawable.setColor(resources.getColor(R.color.purple_200))
        binding!!.titleBackground.background = gradientDrawable


        // Normal case: the permission prompt is hidden and the foreground-service and reminder
        // rows are set up.
        if (!notificationsBlocked) {

            binding!!.permissionLayout.visibility = View.GONE

            binding!!.foregroundServiceLayout.visibility = View.VISIBLE
            val prefs = AppPreferences.getPreferences(requireContext())

            // The switch defaults to off when the preference key has never been written. The
            // listener is attached only after this initial value is set, so setting it here does
            // not invoke the listener.
            binding!!.foregroundSwitch.isChecked = prefs.getBoolean(
                "PREFERENCES_SHOW_FOREGROUND_SERVICE",
                false
            )
            binding!!.foregroundSwitch.setOnCheckedChangeListener(NotificationSwitchListener(this))




            // May return null, and that choice decides which reminder layout is shown below.
            val alarm = dataBaseHandler.getSpecialAlarmItem()
            val context = requireContext()
            // Set only when the alarm exists; it decides which of the two row layouts is shown.
            var alarmExists :Boolean= false

            // An alarm exists, so the row shows the enabled or disabled state, the repeat days,
            // the time, the tone and an on/off switch.
            if (alarm != null) {
                val isEnabled : Boolean= AppPreferences.isRemindersEnabled(context)
                binding!!.reminderEnabledTitle.text= if(isEnabled) getString(R.string.reminder_enabled) else getString(R.string.reminder_disabled)
                alarmExists = true

                val repeatDays= alarm.repeatIds

                // 100 marks a daily repeat; otherwise the days are listed
                var repeatText = if(repeatDays.contains(100)){
                    context.resources.getString(R.string.label_every_day)
                }else{
                    var text= context.resources.getString(R.string.label_every)

                    // Each known id from 2 to 8 appends a short day label, and unknown ids add
                    // nothing. For example, [2,4,6] gives label_every followed by Mon, then ", ",
                    // then Wed, then label_and, then Fri.
                    for(id in repeatDays){
                        text =  when(id){
                            2-> text + context.getString(R.string.label_mon_short)
                            3-> text + context.getString(R.string.label_tue_short)
                            4-> text + context.getString(R.string.label_wed_short)
                            5-> text + context.getString(R.string.label_thu_short)
                            6-> text + context.getString(R.string.label_fri_short)
                            7-> text + context.getString(R.string.label_sat_short)
                            8-> text + context.getString(R.string.label_sun_short)
                            else -> text
                        }

                        // The separator depends on the id's position in the list. Every position
                        // before the last two gets a comma, the second-to-last gets label_and, and
                        // the last gets nothing.
                        val index = repeatDays.indexOf(id)
                        text= when{
                            index < repeatDays.size -2 -> text + ", "
                            index < repeatDays.size -1 -> text +context.getString(R.string.label_and)

                            else -> text
                        }

                    }
                    text
                }

                // Uses today's date with the alarm's hour and minute and zeroed seconds and
                // milliseconds. Only the time part is formatted below.
                val calendar=Calendar.getInstance(Locale.GERMAN)
                calendar.set(Calendar.HOUR_OF_DAY, alarm.hour)
                calendar.set(Calendar.MINUTE, alarm.minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // Follows the device's 12/24-hour setting. Hour 14 and minute 5 give "14:05", or
                // "02:05" followed by the AM/PM marker in 12-hour form.
                val date = if (android.text.format.DateFormat.is24HourFormat(context)) {
                    SimpleDateFormat("HH:mm").format(Date(calendar.timeInMillis))
                } else {
                    SimpleDateFormat("hh:mma").format(Date(calendar.timeInMillis))
                }

                binding!!.reminderEnabledinfo.text=
                    getString(R.string.label_repeat_and_clock_with_selected, repeatText, date)
                binding!!.nextIcon.visibility = View.GONE
                binding!!.disableSwitch.visibility = View.VISIBLE

                binding!!.reminderEnabledTone.visibility= View.VISIBLE

                val toneUri = AppPreferences.getReminderSound(requireContext())

                // An empty stored sound is passed as a null Uri, and a non-empty one is parsed
                // into a Uri.
                val ringtoneName = if(toneUri.isEmpty()) {

                    getRingtoneTitle(
                        context,
                        null
                    )
                }else{

                    getRingtoneTitle(
                        context,
                        Uri.parse(toneUri)
                    )
                }

                // When no title can be found, the tone line is hidden instead of showing an empty
                // label.
                if(ringtoneName!=null){
                    binding!!.reminderEnabledTone.text= getString(R.string.reminder_tone, ringtoneName)
                }else{
                    binding!!.reminderEnabledTone.visibility= View.GONE
                }

                // The switch mirrors the saved reminder state. The listener is attached after the
                // value is set, so this initial check does not invoke it.
                binding!!.disableSwitch.isChecked= isEnabled

                binding!!.disableSwitch.setOnCheckedChangeListener(ToggleCheckedListener(
                    1, this, context))
            }
            // No alarm is stored, so the row becomes a prompt with a forward arrow in place of the
            // switch and the tone line.
            if(!alarmExists){
                binding!!.reminderEnabledTitle.text= getString(R.string.enable_reminder_notification)
                binding!!.reminderEnabledinfo.text= getString(R.string.show_remonder_notification_setting_info)
                binding!!.reminderEnabledTone.visibility= View.GONE
                binding!!.disableSwitch.visibility= View.GONE
                binding!!.nextIcon.visibility= View.VISIBLE
            }
            // Attached in both alarm cases. The alarm passed to the listener is null when none is
            // stored.
            binding!!.editNotifications.setOnClickListener(
                MultiActionClickListener(
                    3, this,
                    alarm))

        } else {

            // Notifications are blocked, so the title changes and the info, foreground and edit
            // rows are hidden.
            binding!!.notificationsTitle.text= getString(R.string.notifications_not_working)
            binding!!.infoButton.visibility= View.GONE
            binding!!.foregroundServiceLayout.visibility= View.GONE
            binding!!.editNotifications.visibility= View.GONE

            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33). On older
            // versions the permission row stays hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)!=
                PackageManager.PERMISSION_GRANTED ){

                binding!!.permissionLayout.visibility= View.VISIBLE
                binding!!.permissionLayout.setOnClickListener(
                    NotificationClickListener(
                        this,
                        0
                    )
                )
            } else{
                binding!!.permissionLayout.visibility= View.GONE
            }
        }

        // The battery-optimization row is shown only when the app is not yet exempt from battery
        // optimization.
        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager

        // isIgnoringBatteryOptimizations exists from API 23, so older versions always hide the
        // row.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)) {

            binding!!.batteryOptimazationLayout.visibility= View.VISIBLE
            binding!!.batteryOptimizationInfo.visibility= View.VISIBLE
        }else{
            binding!!.batteryOptimazationLayout.visibility= View.GONE
            binding!!.batteryOptimizationInfo.visibility= View.GONE
        }

        // The listener is attached even when the row is hidden. It only matters when the row is
        // visible.
        binding!!.batteryOptimazationLayout.setOnClickListener(
            NotificationInfoClickListener(this, 0)
        )

        // From Android 8, the extra battery section is shown only when
        // NotificationHelper.isAutoStartBrand returns true, and its text comes from
        // NotificationHelper.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(NotificationHelper.isAutoStartBrand()){
                binding!!.batteryExtraTitle.text= getString(R.string.to_get_notifications_extra_title_common)
                binding!!.batteryExtraInfo.text= NotificationHelper.getNotificationsInfoText(this)
                binding!!.batteryOptimazationExtraInfo.visibility= View.VISIBLE
            }
             else{
                binding!!.batteryOptimazationExtraInfo.visibility= View.GONE
                binding!!.batteryOptimazationExtraInfoLayout.visibility= View.GONE
            }
            // Attached whenever the version check passes, even when the layout was just hidden
            // above.
            binding!!.batteryOptimazationExtraInfoLayout.setOnClickListener(SwitchClickListener(
                9, this))
        }else{
            // Below Android 8 the extra battery info is hidden
            binding!!.batteryOptimazationExtraInfoLayout.visibility= View.GONE
            binding!!.batteryOptimazationExtraInfo.visibility= View.GONE
        }

        // The close button and the info button use different listener classes with their own
        // numeric arguments.
        binding!!.addMoodSheetClose.
            setOnClickListener(
            NotificationClickListener(
                this,
                1
            )
        )

        binding!!.infoButton.setOnClickListener(
            NotificationInfoClickListener(
                this,
                1
            )
        )
    }


    /**
     * Activity result launchers must be registered before the fragment is started, which is why
     * this registration happens in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) {

        }


        // This launcher is the one kept for later use. Its result callback is empty, so the sheet
        // does not react when the user grants or denies the permission.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {

        }
    }

    /**
     * Clearing the binding releases the views when the view is destroyed. Any binding!! use after
     * this point throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding= null
    }

    companion object {
        const val initialValue = 0
    }
}
