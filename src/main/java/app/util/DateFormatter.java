package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import androidx.emoji2.text.EmojiCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Date and emoji texts of the app, and the process-wide coroutine scope.
 */
public final class DateFormatter {
    /**
     * Pattern of formatDate(long). Its text is also stored in the journal's dateString column, so
     * it is always written with Locale.US, whatever the default locale, and must not change.
     */
    private static final String STORED_DATE_PATTERN = "d MMM yyyy";

    private static final String DATE_TIME_PATTERN = "d MMM yyyy HH:mm:ss";

    // Never cancelled; a failing child does not cancel the others.
    private static final CoroutineScope APPLICATION_SCOPE = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    private DateFormatter() {
    }

    /**
     * The day of millis in the default time zone, e.g. "5 Mar 2024".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(STORED_DATE_PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * Day and time of millis, for log texts.
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * The time of day of millis: "HH:mm" under the device's 24-hour setting, else "hh:mma" (the
     * AM/PM text follows the default locale).
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(Context context, long millis) {
        SimpleDateFormat dateFormat = DateFormat.is24HourFormat(context)
                ? new SimpleDateFormat("HH:mm")
                : new SimpleDateFormat("hh:mma");
        return dateFormat.format(new Date(millis));
    }

    /**
     * Date and time of millis as shown to the user: the date in the user's locale and date
     * settings, then the time as formatTime gives it.
     */
    public static String formatDate(Context context, long millis) {
        return DateFormat.getMediumDateFormat(context).format(new Date(millis)) + " " + formatTime(context, millis);
    }

    /**
     * Zeroes the seconds and milliseconds of calendar and returns its time.
     */
    public static long clearSecondsAndMillis(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The text with its emojis processed by EmojiCompat once EmojiCompat has loaded; otherwise, or
     * on any failure, the text unchanged.
     */
    public static CharSequence parseEmoji(CharSequence text) {
        if (text == null) {
            return null;
        }
        try {
            if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                return EmojiCompat.get().process(text);
            }
        } catch (RuntimeException ignored) {
        }
        return text;
    }

    /**
     * One scope for the whole process, for work that outlives any screen.
     */
    public static CoroutineScope getApplicationScope() {
        return APPLICATION_SCOPE;
    }

    // ---- For the journal screens: the day change check of refreshTodayDate. ----

    /** Local midnight of the day the app last saw, 0 before the first check. */
    private static long lastSeenDay = 0L;

    /**
     * Records today's day. When the day has changed since the last call (the app stayed open past
     * midnight), the activity is recreated so every screen shows the new day, and true is returned.
     * The first call only records the day and returns false.
     */
    public static boolean refreshTodayDate(androidx.fragment.app.FragmentActivity activity) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        boolean changed = lastSeenDay != 0L && lastSeenDay != today;
        lastSeenDay = today;
        if (changed && activity != null) {
            activity.recreate();
        }
        return changed;
    }
}
