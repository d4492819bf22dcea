/*
 * Builds and posts the app's reminder, task and push notifications, and walks the user through
 * notification and battery or auto-start settings. On Android 8.0 and later, every builder first
 * calls ensureNotificationChannel, which reuses the channel whose id is stored in preferences or
 * rebuilds it from the current sound settings. Clearing that stored id is how other methods force
 * a rebuild. Each notification gets a PendingIntent that carries alarm, date and reminder-type
 * extras to MainActivity or TaskNotificationDialogActivity. The permission helpers branch on the
 * lower-cased device brand and the SDK level, opening a brand-specific settings screen, the
 * general settings screen, the battery-optimization request or the POST_NOTIFICATIONS runtime
 * request.
 */
package app.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.TaskData
import app.data.TaskDatabase
import app.util.Logger
import app.prefs.AppPreferences
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale
import java.util.Random

/**
 * Stateless singleton; all persistent state lives in AppPreferences under the "PREFERENCES_*" keys
 * used below.
 */
object NotificationHelper {

    /**
     * Returns the id of a usable notification channel, creating one if needed. It calls API 26
     * methods, so callers only invoke it inside an Android 8.0+ branch. Channel sound and
     * importance are fixed once created, so new sound settings only take effect after the stored
     * id is cleared and this method builds a new channel.
     */
    fun ensureNotificationChannel(context: Context): String {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val preferences = AppPreferences.getPreferences(context)
        // An empty string means no channel has been recorded yet, or a reset was requested.
        var channelId = preferences.getString(
            "PREFERENCES_NOTIFICATION_CHANNEL",
            ""
        ) ?: ""

        // Fast path: the stored id is kept only if the system still has a channel with that id, so
        // a channel the user or the system deleted is rebuilt here.
        if (channelId.isNotEmpty() &&
            notificationManager.getNotificationChannel(channelId) != null) {
            return channelId
        }

        // Before creating the replacement, all of the app's posted notifications are cancelled and
        // every existing channel is deleted, so only one channel of this app exists afterwards.
        notificationManager.cancelAll()

        for (notificationChannel in notificationManager.notificationChannels) {
            Logger.log("channelId: %s", notificationChannel.id)
            notificationManager.deleteNotificationChannel(notificationChannel.id)
        }

        // The new id is the stored string followed by 8 random bytes decoded as UTF-8. Because the
        // stored value is not cleared first, a stale id whose channel was deleted becomes the
        // prefix of the new one.
        val bytes = ByteArray(8)
        Random().nextBytes(bytes)
        channelId += String(bytes, StandardCharsets.UTF_8)

        // The new id is persisted before the channel is created, so later calls take the fast path
        // once createNotificationChannel has run.
        val editor = AppPreferences.getPreferences(context).edit()
        editor.putString("PREFERENCES_NOTIFICATION_CHANNEL", channelId)
        editor.apply()

        // The channel's user-visible name depends on whether reminder sound is enabled, so a
        // silent channel shows a different label in system settings.
        val name = context.getString(
            if (AppPreferences.isReminderSoundEnabled(context))
                R.string.label_reminder_notification
            else R.string.label_reminder_silent_notification
        )
        val notificationChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.GREEN
        notificationChannel.enableVibration(false)
        notificationChannel.setShowBadge(false)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Three cases: sound disabled leaves null; sound enabled with an empty stored value
        // becomes the "SILENT_SOUND" sentinel; otherwise the stored string is parsed as the sound
        // Uri.
        var soundUri: Uri? = null
        if (AppPreferences.isReminderSoundEnabled(context)) {
            val reminderSound = AppPreferences.getReminderSound(context)
            soundUri = if (reminderSound.isEmpty()) Uri.parse("SILENT_SOUND")
            else Uri.parse(reminderSound)
        }

        // Uri equality compares the string form. A stored value of exactly "SILENT_SOUND" or an
        // empty one takes the else branch. Sound disabled gives null, which is not equal to the
        // sentinel, so it calls setSound(null, attributes), which is also silent.
        if (Uri.parse("SILENT_SOUND") != soundUri) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            notificationChannel.setSound(soundUri, audioAttributes)
        } else {
            notificationChannel.setSound(null, null)
        }
        // Creating a channel with an id that already exists does not change its sound, which is
        // why the id is made fresh above.
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    /**
     * Clears the stored channel id on Android 8.0+ so the next ensureNotificationChannel call
     * deletes the old channels and builds a new one with the current sound settings. Nothing is
     * rebuilt until a notification is built.
     */
    @JvmStatic
    fun resetNotificationChannel(fragment: Fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val preferences = AppPreferences.getPreferences(fragment.requireContext())
            val editor = preferences.edit()
            editor.putString("PREFERENCES_NOTIFICATION_CHANNEL", "")
            editor.apply()
        }
    }

    /**
     * Builds the tap action for a daily reminder, opening MainActivity with the alarm id, today's
     * date at midnight and a reminder type.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getReminderPendingIntent(context: Context, alarmId: Int, evening: Boolean): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("INTENT_EXTRA_ALARM_ID", alarmId)
        // Truncates the current time to 00:00:00.000 today in the default time zone; for example,
        // 14:37 becomes today's midnight. The US locale only fixes the calendar rules, not the
        // zone.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        intent.putExtra(
            "INTENT_EXTRA_REMINDER_DATE",
            calendar.timeInMillis
        )
        // Once-per-day mode always gives 1, whatever evening is. Otherwise evening gives 3 and
        // morning gives 2.
        val reminderType =
            if (AppPreferences.isOncePerDay(context)) 1
            else if (evening) 3
            else 2
        intent.putExtra("INTENT_EXTRA_REMINDER_TYPE", reminderType)
        // FLAG_UPDATE_CURRENT makes a later call with the same request code replace the extras of
        // an existing PendingIntent rather than keep the old ones.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE else 0
        // alarmId is the request code, so reminders with different alarm ids get separate
        // PendingIntents. A repeat call for the same id refreshes the date and type extras.
        return PendingIntent.getActivity(context, alarmId, intent, flags)
    }

    /**
     * Builds, but does not post, the reminder notification. Title and body follow the same
     * three-way choice as the reminder type: once-per-day, morning or evening.
     */
    fun buildReminderNotification(context: Context, alarmId: Int, evening: Boolean): Notification {
        val body = context.getString(
            if (AppPreferences.isOncePerDay(context))
                R.string.notification_reminder_info
            else if (!evening) R.string.notification_reminder_info_morning
            else R.string.notification_reminder_info_evening
        )
        val title = if (AppPreferences.isOncePerDay(context))
            context.getString(R.string.notification_reminder_title_once)
        else if (!evening) context.getString(R.string.notification_reminder_title)
        else context.getString(R.string.notification_reminder_title_evening)

        val notificationBuilder: Notification.Builder
        // On Android 8.0+, sound comes from the channel, so only visual properties are set here.
        // Auto-cancel removes the notification when tapped, and the group key is shared with task
        // notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = ensureNotificationChannel(context)
            notificationBuilder = Notification.Builder(
                context,
                channelId
            )
                .setContentText(body)
                .setContentTitle(title)
                .setOnlyAlertOnce(false)
                .setGroup("grooppi")
                .setAutoCancel(true)
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(getReminderPendingIntent(context, alarmId, evening))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.ic_today_white_24
                    )
                )
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            }
        } else {
            // Before 8.0 there are no channels, so the sound is set on the notification itself,
            // using the same three-case rule as ensureNotificationChannel. Auto-cancel is off in
            // this branch.
            notificationBuilder = Notification.Builder(
                context
            )
                .setContentText(body)
                .setContentTitle(title)
                .setAutoCancel(false)
                .setContentIntent(getReminderPendingIntent(context, alarmId, evening))
            notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            var soundUri: Uri? = null
            if (AppPreferences.isReminderSoundEnabled(context)) {
                val reminderSound = AppPreferences.getReminderSound(context)
                soundUri = if (reminderSound.isEmpty()) Uri.parse("SILENT_SOUND")
                else Uri.parse(reminderSound)
            }
            if (Uri.parse("SILENT_SOUND") != soundUri) {
                notificationBuilder.setSound(soundUri)
            } else {
                notificationBuilder.setSound(null)
            }
            notificationBuilder.setShowWhen(true)
                .setWhen(System.currentTimeMillis())
        }
        val notification = notificationBuilder.build()
        return notification
    }

    /**
     * Fallback used when posting fails. It switches reminders to silent in preferences and posts a
     * reminder notification under alarmId. The stored channel id is cleared first, so the build
     * call below creates a new channel instead of reusing the current one.
     */
    fun showNotificationSilently(context: Context, alarmId: Int, evening: Boolean) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val editor = AppPreferences.getPreferences(context).edit()
                editor.putString("PREFERENCES_NOTIFICATION_CHANNEL", "")
                editor.apply()
            }

            // Both the sound-enabled flag and the stored sound value are overwritten, so reminders
            // stay silent afterwards until the user changes them.
            AppPreferences.putBoolean(
                context,
                "PREFERENCES_REMINDER_SOUND_ENABLED",
                false
            )
            val soundEditor = AppPreferences.getPreferences(
                context
            ).edit()
            soundEditor.putString(
                "PREFERENCES_REMINDER_SOUND",
                "SILENT_SOUND"
            )
            soundEditor.apply()

            // Builds only after the preference writes. apply() updates the in-memory preferences
            // at once, so the rebuild sees the cleared channel id.
            val notification = buildReminderNotification(context, alarmId, evening)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(alarmId, notification)

    }

    /**
     * Looks up a task and posts a notification that opens TaskNotificationDialogActivity for it.
     */
    @SuppressLint("Range")
    fun showTaskNotification(
        challengeStatus: Int,
        alarmId: Long,
        taskDate: Long,
        context: Context,
        dataBaseHandler: TaskDatabase
    ) {
        val taskData: TaskData?

        taskData = if (challengeStatus == 1025) {
            dataBaseHandler.getChallengeTaskForDay(alarmId, taskDate)
        } else {
            dataBaseHandler.getTaskByCreatedOnDate(alarmId, taskDate)
        }

        val notificationBuilder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = ensureNotificationChannel(context)
            // If the lookup returned null, title and text are set to null and the notification is
            // still posted.
            notificationBuilder = Notification.Builder(
                context,
                channelId
            )
                .setContentTitle(taskData?.title)
                .setContentText(taskData?.note)
                .setOnlyAlertOnce(false)
                .setGroup("grooppi")
                .setAutoCancel(true)
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(getTaskPendingIntent(context, challengeStatus, alarmId, taskDate))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.ic_today_white_24
                    )
                )
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            }
        } else {
            notificationBuilder = Notification.Builder(
                context
            )
                .setContentTitle(taskData?.title)
                .setContentText(taskData?.note)
                .setAutoCancel(false)
                .setContentIntent(getTaskPendingIntent(context, challengeStatus, alarmId, taskDate))
            notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            var soundUri: Uri? = null
            if (AppPreferences.isReminderSoundEnabled(context)) {
                val reminderSound = AppPreferences.getReminderSound(context)
                soundUri = if (reminderSound.isEmpty()) Uri.parse("SILENT_SOUND")
                else Uri.parse(reminderSound)
            }
            if (Uri.parse("SILENT_SOUND") != soundUri) {
                notificationBuilder.setSound(soundUri)
            } else {
                notificationBuilder.setSound(null)
            }
            notificationBuilder.setShowWhen(true)
                .setWhen(System.currentTimeMillis())
        }
        val notification = notificationBuilder.build()
        Logger.log("showNotification taskDate $taskDate")
        // A random id means each task notification is posted separately and never replaces an
        // earlier one. It can be negative.
        val notificationId: Int = kotlin.random.Random.nextInt()
        try {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(notificationId, notification)
        } catch (e: Exception) {
            Logger.logError(e)
            // Only a SecurityException triggers the fallback. It posts a silent morning reminder
            // under the same random id, and anything that fails there is dropped. Other exceptions
            // are only logged.
            if (e is SecurityException) {
                try {
                    showNotificationSilently(context, notificationId, false)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * The extras carry alarmId and taskDate as Long and reuse the reminder-type key for
     * challengeStatus. The receiving activity must read them with matching types.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getTaskPendingIntent(
        context: Context,
        challengeStatus: Int,
        alarmId: Long,
        taskDate: Long
    ): PendingIntent {
        val intent = Intent(context, TaskNotificationDialogActivity::class.java)
        intent.putExtra("INTENT_EXTRA_ALARM_ID", alarmId)
        intent.putExtra("INTENT_EXTRA_TASK_DATE", taskDate)
        intent.putExtra("INTENT_EXTRA_REMINDER_TYPE", challengeStatus)

        Logger.log("getTaskPendingIntent alarmId $alarmId, taskDateId $taskDate")

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE else 0
        // Request code is (alarmId + taskDate + 12) truncated to its low 32 bits; for example,
        // alarmId 5 and taskDate 1000 give 1017. Different pairs with the same sum share one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives that shared intent the latest extras.
        return PendingIntent.getActivity(
            context,
            (alarmId + taskDate + 12).toInt(),
            intent,
            flags
        )
    }

    /**
     * Starts an explicit activity by package and class name with request code 1265, the code used
     * by every settings screen launched in this object.
     */
    fun startComponentActivity(
        fragment: Fragment,
        packageName: String,
        intentName: String
    ) {
        try {
            val i = Intent()
            i.component = ComponentName(packageName, intentName)
            fragment.startActivityForResult(i, 1265)
        } catch (e: Exception) {
            // Rethrows after printing so that callers can catch the failure, such as
            // ActivityNotFoundException when the component is not installed, and try their next
            // fallback.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Opens a screen where the user can let the app run or start in the background.
     */
    @SuppressLint("BatteryLife")
    fun requestAutoStartPermission(
        fragment: Fragment,
        launcher: ActivityResultLauncher<String?>?
    ) {
        // The brand-specific path is taken when no launcher is given or the SDK is below 33. On
        // 33+ with a launcher, only the runtime notification permission is requested.
        if (launcher == null || Build.VERSION.SDK_INT < 33) {
            val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
            // Each listed brand tries its known settings components in order and falls back to the
            // general settings screen. If even that cannot start, a ClassNotFoundException is
            // thrown to the caller.
            when (manufacturer) {
                "xiaomi" -> {
                    try {
                        startComponentActivity(
                            fragment,
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    } catch (e: Exception) {
                        try {
                            fragment.startActivityForResult(
                                Intent(Settings.ACTION_SETTINGS),
                                1265
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw ClassNotFoundException()
                        }
                    }
                }

                "letv" -> {
                    try {
                        startComponentActivity(
                            fragment,
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                    } catch (e: Exception) {
                        try {
                            fragment.startActivityForResult(
                                Intent(Settings.ACTION_SETTINGS),
                                1265
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw ClassNotFoundException()
                        }
                    }
                }

                "huawei" -> {
                    // This brand tries two components in the same package before falling back to
                    // general settings.
                    try {
                        startComponentActivity(
                            fragment,
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                        )
                    } catch (e: Exception) {
                        try {
                            startComponentActivity(
                                fragment,
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity"
                            )
                        } catch (e: Exception) {
                            try {
                                fragment.startActivityForResult(
                                    Intent(Settings.ACTION_SETTINGS),
                                    1265
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                throw ClassNotFoundException()
                            }
                        }
                    }
                }

                "honor" -> {
                    try {
                        startComponentActivity(
                            fragment,
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                    } catch (e: Exception) {
                        try {
                            fragment.startActivityForResult(
                                Intent(Settings.ACTION_SETTINGS),
                                1265
                            )
                        } catch (e: Exception) {
                            try {
                                fragment.startActivityForResult(
                                    Intent(Settings.ACTION_SETTINGS),
                                    1265
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                throw ClassNotFoundException()
                            }
                        }
                    }
                }

                "oppo" -> {
                    // This brand has no dedicated component, so general settings opens directly.
                    try {
                        fragment.startActivityForResult(Intent(Settings.ACTION_SETTINGS), 1265)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw ClassNotFoundException()
                    }
                }
                "asus" -> {
                    try {
                        startComponentActivity(
                            fragment,
                            "com.asus.mobilemanager",
                            "com.asus.mobilemanager.powersaver.PowerSaverSettings"
                        )
                    } catch (e: Exception) {
                        try {
                            fragment.startActivityForResult(
                                Intent(Settings.ACTION_SETTINGS),
                                1265
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw ClassNotFoundException()
                        }
                    }
                }

                "vivo" -> {
                    // Three components are tried in turn, each failure printed, before general
                    // settings.
                    try {
                        startComponentActivity(
                            fragment,
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            startComponentActivity(
                                fragment,
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                startComponentActivity(
                                    fragment,
                                    "com.iqoo.secure",
                                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                try {
                                    fragment.startActivityForResult(
                                        Intent(Settings.ACTION_SETTINGS),
                                        1265
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    throw ClassNotFoundException()
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Unlisted brands get the battery-optimization request instead. It is reached
                    // with a null launcher or below SDK 33, so requestNotificationPermission takes
                    // its settings branch.
                    requestNotificationPermission(fragment, launcher)
                }
            }
        } else {
            requestNotificationPermission(fragment, launcher)
        }
    }

    /**
     * Returns a brand-specific hint for the seven brands also matched in
     * requestAutoStartPermission, two of which share one string. It returns an empty string for
     * any other brand, so callers can test for emptiness.
     */
    fun getNotificationsInfoText(fragment: Fragment): String {
        val context = fragment.requireActivity()
        val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
        return when (manufacturer) {
            "xiaomi" -> context.getString(R.string.to_get_notifications_info_xiaomi)

            "letv" -> context.getString(R.string.to_get_notifications_info_letv)

            "huawei", "honor" -> context.getString(R.string.to_get_notifications_info_huawei)

            "oppo" -> context.getString(R.string.to_get_notifications_info_oppo)

            "vivo" -> context.getString(R.string.to_get_notifications_info_vivo)

            "asus" -> context.getString(R.string.to_get_notifications_info_asus)
            else -> ""
        }
    }

    /**
     * True exactly for the seven brands that have a dedicated branch in
     * requestAutoStartPermission; the two lists must stay in sync.
     */
    fun isAutoStartBrand(): Boolean {
        val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
        return when (manufacturer) {
            "xiaomi",
            "letv",
            "honor",
            "huawei",
            "oppo",
            "asus",
            "vivo" -> true
            else -> false
        }
    }

    /**
     * Decides whether to show the battery dialog. It returns false once the user has chosen "do
     * not show anymore" in showBatteryDialog.
     */
    @JvmStatic
    fun shouldShowBatteryQuery(fragment: Fragment): Boolean {
        val context = fragment.requireActivity()
        val preferences = AppPreferences.getPreferences(context)
        var showQuery = preferences.getBoolean(
            "PREFERENCES_SHOW_BATTERY_QUERY",
            true
        )
        // For the listed brands, the query is shown whenever the preference allows it, because
        // their auto-start state cannot be checked here.
        if (showQuery) {
            val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
            showQuery = when (manufacturer) {
                "xiaomi",
                "asus",
                "letv",
                "honor",
                "huawei",
                "oppo",
                "vivo" -> {
                    true
                }

                else -> {

                    val powerManager =
                        (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    // For other brands, it shows only on Android 6.0+ while the app is still
                    // subject to battery optimization. Below 6.0 it is always false.
                    !(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            powerManager.isIgnoringBatteryOptimizations(context.packageName))
                }
            }
        }
        return showQuery
    }

    /**
     * On SDK 33+ with a launcher, it asks for POST_NOTIFICATIONS at runtime. Otherwise it opens
     * the system dialog asking to exempt this package from battery optimization. Below Android 6.0
     * it does nothing.
     */
    @SuppressLint("BatteryLife")
    @JvmStatic
    fun requestNotificationPermission(
        fragment: Fragment,
        launcher: ActivityResultLauncher<String?>?
    ) {

        if (launcher != null && Build.VERSION.SDK_INT >= 33) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The action expects a "package:" Uri naming the app to exempt.
                intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                fragment.startActivityForResult(intent, 1265)
            }
        }
    }

    /**
     * Dialog text matching what requestAutoStartPermission will do: one generic text on SDK 33+, a
     * brand-specific one for the listed brands, and the battery-optimization text otherwise.
     */
    @JvmStatic
    fun getPermissionDialogText(activity: FragmentActivity): String {
        return if (Build.VERSION.SDK_INT >= 33) {
            activity.getString(R.string.to_get_notifications_13_version)
        } else {
            val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
            when (manufacturer) {
                "xiaomi" -> activity.getString(R.string.to_get_notifications_dialog_info_xiaomi)
                "letv" -> activity.getString(R.string.to_get_notifications_dialog_info_letv)
                "huawei", "honor" -> activity.getString(R.string.to_get_notifications_dialog_info_huawei)
                "oppo" -> activity.getString(R.string.to_get_notifications_dialog_info_oppo)
                "vivo" -> activity.getString(R.string.to_get_notifications_dialog_info_vivo)
                "asus" -> activity.getString(R.string.to_get_notifications_dialog_info_asus)
                else -> activity.getString(R.string.to_get_notifications)
            }
        }
    }

    /**
     * Listed brands get a "settings" label because the button opens a settings screen. Other
     * brands get the battery-optimization label, and SDK 33+ gets a plain OK.
     */
    @JvmStatic
    fun getPermissionButtonLabel(activity: FragmentActivity): String {
        return if (Build.VERSION.SDK_INT >= 33) {
            activity.getString(R.string.label_ok)
        } else {
            val manufacturer = Build.BRAND.lowercase(Locale.getDefault())
            when (manufacturer) {
                "xiaomi",
                "letv",
                "huawei",
                "oppo",
                "vivo",
                "asus",
                "honor" -> activity.getString(R.string.label_settings)
                else ->  activity.getString(R.string.label_battery_optimization)
            }
        }
    }

    /**
     * Shows the three-button permission prompt. dismissAction runs after whichever button is
     * pressed, and exceptions from building or showing the dialog are ignored, for example
     * requireContext throwing when the fragment is detached.
     */
    @SuppressLint("BatteryLife")
    @JvmStatic
    fun showBatteryDialog(fragment: Fragment, dismissAction: () -> Unit) {
        try {
            MaterialAlertDialogBuilder(
                fragment.requireContext(),
                R.style.Theme_DailyPositive_Dialog_Alert
            )
                .setMessage(getPermissionDialogText(fragment.requireActivity()))
                .setNeutralButton(
                    fragment.getString(R.string.label_not_now)
                ) { _, _ -> dismissAction() }
                .setNegativeButton(
                    fragment.getString(R.string.label_do_not_show_anymore)
                ) { _, _ ->
                    AppPreferences.putBoolean(
                        fragment.requireContext(),
                        "PREFERENCES_SHOW_BATTERY_QUERY",
                        false
                    )
                    // Suppresses future prompts by writing the preference that
                    // shouldShowBatteryQuery reads.
                    dismissAction()
                }
                .setPositiveButton(
                    getPermissionButtonLabel(fragment.requireActivity())
                ) { _, _ ->
                    requestAutoStartPermission(fragment, null)
                    // A null launcher is passed, so the brand-specific or battery-optimization
                    // path is taken even on SDK 33+.
                    dismissAction()
                }
                .show()
        } catch (ignored: Exception) { }
    }

    /**
     * Tap action for the morning or evening push notification.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getPushPendingIntent(context: Context, evening: Boolean): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front and delivers the
        // intent to it, instead of stacking a new instance.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        )
        // Same coding as in getReminderPendingIntent: 3 for evening, 2 for morning. There is no
        // once-per-day case here.
        val reminderType = if (evening) 3
        else 2
        intent.putExtra("INTENT_EXTRA_REMINDER_TYPE", reminderType)
        intent.putExtra("INTENT_EXTRA_IGNORE_BOTTOM_SHEET", true)

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE else 0

        // Fixed request code: morning and evening pushes share one PendingIntent, and
        // FLAG_UPDATE_CURRENT gives it the latest reminder type.
        return PendingIntent.getActivity(
            context,
            200129,
            intent,
            flags
        )
    }

    /**
     * Posts the general morning or evening push notification, chosen from the current hour.
     */
    @SuppressLint("Range")
    fun showPushNotification(context: Context) {
        val calendar = Calendar.getInstance()
        Logger.log("showPushNotification calendar hour: ${calendar[Calendar.HOUR_OF_DAY]}")

        // Hours 16 to 23 count as evening and 0 to 15 as morning; for example, 15:59 is morning
        // and 16:00 is evening.
        val evening = calendar[Calendar.HOUR_OF_DAY] > 15
        val title = context.getString(
            if (evening) R.string.push_notification_title_evening
            else R.string.push_notification_title_morning
        )
        val body = context.getString(
            if (evening) R.string.push_notification_evening
            else R.string.push_notification_morning
        )

        val notificationBuilder : Notification.Builder
        // The builder setup matches buildReminderNotification, without a group key or color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = ensureNotificationChannel(context)
            notificationBuilder = Notification.Builder(context, channelId)
                .setContentText(body)
                .setContentTitle(title)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(getPushPendingIntent(context, evening))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.ic_today_white_24
                    )
                )
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            }
        } else {
            // Pre-8.0 branch: sound is set on the notification itself with the same three-case
            // rule.
            notificationBuilder = Notification.Builder(context)
                .setContentText(body)
                .setContentTitle(title)
                .setAutoCancel(false)
                .setContentIntent(getPushPendingIntent(context, evening))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.ic_today_white_24
                    )
                )
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_today_white_24)
            }
            var soundUri: Uri? = null
            if (AppPreferences.isReminderSoundEnabled(context)) {
                val reminderSound = AppPreferences.getReminderSound(context)
                soundUri = if (reminderSound.isEmpty()) Uri.parse("SILENT_SOUND")
                else Uri.parse(reminderSound)
            }
            if (Uri.parse("SILENT_SOUND") != soundUri) {
                notificationBuilder.setSound(soundUri)
            } else {
                notificationBuilder.setSound(null)
            }
            notificationBuilder.setShowWhen(true)
                .setWhen(System.currentTimeMillis())
        }
        // The fixed id 1001259 makes each new push replace the previous one rather than stack.
        val notification = notificationBuilder.build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(1001259, notification)
    }
}
