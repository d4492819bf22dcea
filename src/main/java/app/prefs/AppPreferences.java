/*
 * Reads and writes the app's settings, all kept in one private SharedPreferences file that every
 * accessor opens through getPreferences. Getters return fixed defaults when a key was never
 * written, and the put helpers each write one value with apply. Sale flags use per-sale keys made
 * by appending the stored sale id to a fixed prefix, so each new sale id starts with all its flags
 * unset.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {
    private static final String PREFERENCES_IS_PREMIUM = "PREFERENCES_IS_PREMIUM";
    private static final String PREFERENCES_REMINDER_SOUND = "PREFERENCES_REMINDER_SOUND";
    private static final String PREFERENCES_HALF_DONE = "PREFERENCES_HALF_DONE";


    public static final String getReminderSound(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The system default notification sound URI is the fallback when no reminder sound was
        // saved, and a null read is returned as an empty string.
        String soundUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        Intrinsics.checkNotNullExpressionValue(soundUri, "DEFAULT_NOTIFICATION_URI.toString()");
        String reminderSound = getPreferences(context).getString(PREFERENCES_REMINDER_SOUND, soundUri);
        return reminderSound == null ? "" : reminderSound;
    }


    public static final boolean isSaleEndsSoonTimeShown(Context context) {
        // The key embeds the current sale id. For example, sale id 7 gives
        // IS_SALE_ENDS_SOON_TIME_SHOWN7, and with no stored id the suffix is -1.
        String key = "IS_SALE_ENDS_SOON_TIME_SHOWN" + getSaleId(context);
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Returns the flag's value from before this call and then sets it to true. For a given sale id
     * the first call returns false, and calls after that return true.
     */
    public static final boolean checkAndMarkSaleFirstTime(Context context) {
        String key = "IS_SALE_FIRST_TIME_SHOWN" + getSaleId(context);
        boolean isSecondTime = getPreferences(context).getBoolean(key, false);
        putBoolean(context, "IS_SALE_FIRST_TIME_SHOWN" + getSaleId(context), true);
        return isSecondTime;
    }

    public static final boolean isSaleLastTimeShown(Context context) {
        String key = "IS_SALE_LAST_TIME_SHOWN" + getSaleId(context);
        return getPreferences(context).getBoolean(key, false);
    }

    public static final int getReviewDialogShownCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getInt("PREFERENCES_SHOW_ALREADY_DONE_REVIEW_DIALOG", 0);
    }

    public static final long getSaleEndsTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getLong("WHEN_SALE_ENDS", 0L);
    }

    public static final long getSaleStartsTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getLong("WHEN_SALE_STARTS", 0L);
    }

    public static final boolean isOncePerDay(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getBoolean("ONCE_PER_DAY", false);
    }

    public static final boolean isPremium(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getBoolean(PREFERENCES_IS_PREMIUM, false);
    }


    /**
     * Defaults to true, as do the reminders and half-done flags, so before any write the feature
     * reads as switched on.
     */
    public static final boolean isReminderSoundEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getBoolean("PREFERENCES_REMINDER_SOUND_ENABLED", true);
    }


    public static final boolean isRemindersEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getBoolean("PREFERENCES_REMINDERS_ENABLED", true);
    }


    public static final boolean isHalfDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getBoolean(PREFERENCES_HALF_DONE, true);
    }


    /**
     * Returns -1 when no sale id has been stored, and callers append that value to their flag
     * keys.
     */
    public static final int getSaleId(Context context) {
        return getPreferences(context).getInt("SALE_ID", -1);
    }


    /**
     * Every accessor in this class opens this one file name in private mode, so all keys share one
     * namespace and must not collide.
     */
    public static final SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_EMOTIONS_NAME", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public static final void putBoolean(Context context, String boolName, boolean value) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putBoolean(boolName, value);
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after sees the new value, but the disk write can still be lost if the process dies
        // first.
        edit.apply();
    }

    /**
     * Unlike putBoolean and putLong, this signature takes the value before the key.
     */
    public static final void putInt(Context context, int value, String key) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static final void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static final void setAppUsedLastTime(Context context, long time) {
        Intrinsics.checkNotNullParameter(context, "context");
        putLong(context, "APP_USED_LAST_TIME", time);
    }
}
