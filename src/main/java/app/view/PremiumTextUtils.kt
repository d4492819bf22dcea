/*
 * Helpers that build user-facing strings and query device state: premium-sale labels read from
 * AppPreferences, time-of-day formatting, ringtone titles, and a connectivity check. Each function
 * is independent and reads its inputs fresh on every call.
 */
@file:JvmName("PremiumTextUtils")

package app.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import app.prefs.AppPreferences
import com.syvonix.winyourday.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun getSalePremiumLabel(context: Context): String {
    // -1 is returned when no percentage is stored and falls through to the empty label.
    val salePercentage = AppPreferences.getPreferences(context).getInt("SALE_PERCENTAGE", -1)
    val saleType = AppPreferences.getPreferences(context).getInt("SALE_TYPE", 0)
    // A SALE_TYPE of 1 or 2 overrides the stored percentage.
    return when (saleType) {
        1 -> context.getString(R.string.label_go_premium_limited_time_info_chrismas_70)
        2 -> context.getString(R.string.label_go_premium_limited_time_info_new_year_70)
        else -> when (salePercentage) {
            70 -> context.getString(R.string.label_go_premium_limited_time_info_70)
            50 -> context.getString(R.string.label_go_premium_limited_time_info_50)
            30 -> context.getString(R.string.label_go_premium_limited_time_info_30)
            else -> ""
        }
    }
}

@SuppressLint("SimpleDateFormat")
fun formatTimeOfDay(context: Context, hour: Int, minute: Int): String {
    // Today's date with the given hour and minute; only the formatted time is used.
    val calendar: Calendar = Calendar.getInstance(Locale.US).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val dateFormat =
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            SimpleDateFormat("HH:mm")
        } else {
            // For example, hour 14 and minute 5 give "02:05PM" in 12-hour mode and "14:05" in
            // 24-hour mode. The AM/PM marker follows the default locale, because no locale is
            // passed to the formatter.
            SimpleDateFormat("hh:mma")
        }
    return dateFormat.format(Date(calendar.timeInMillis))
}

fun getEndingSoonLabel(context: Context): String {
    val saleEndsTime = AppPreferences.getSaleEndsTime(context)
    // 60*1000*60*24 is 86,400,000 ms, one day. This is true when the sale ends within the next day
    // or has already ended.
    val isSaleEndsInTwoDays = (System.currentTimeMillis() + 60 * 1000 * 60 * 24) > saleEndsTime
    val isSaleEndsInThreeDays =
        (System.currentTimeMillis() + 60 * 1000 * 60 * 24 * 3) <= saleEndsTime
    return when {
        isSaleEndsInTwoDays -> context.getString(R.string.label_go_premium_limited_time_info_last_day)
        isSaleEndsInThreeDays -> context.getString(R.string.label_go_premium_limited_time_info_ends_soon)
        else -> ""
    }
}

fun getRingtoneTitle(context: Context, ringtoneUri: Uri?): String {
    return try {
        when {
            // The literal "SILENT_SOUND" URI marks a silenced alarm rather than a real ringtone.
            ringtoneUri != null && "SILENT_SOUND" == ringtoneUri.toString() -> context.getString(
                R.string.label_silence_tone
            )

            ringtoneUri != null -> {
                // A null ringtone or title falls back to the default label.
                RingtoneManager.getRingtone(context, ringtoneUri)?.getTitle(context)
                    ?: context.getString(R.string.label_default_tone)
            }

            else -> context.getString(R.string.label_default_tone)
        }
    } catch (e: Exception) {
        // Any failure while looking up the ringtone also yields the default label.
        context.getString(R.string.label_default_tone)
    }
}

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 29 and later, only the active network is checked; with no active network, the
    // capabilities are null and the result is false.
    return if (Build.VERSION.SDK_INT >= 29) {
        val capabilities: NetworkCapabilities? =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    } else {
        // On older versions, the device is treated as connected if any network reports
        // isConnected.
        val networkInfos = connectivityManager.allNetworkInfo
        networkInfos.any {
            it != null && it.isConnected
        }
    }
}
