package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import app.view.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The text rules that screens show or the journal stores.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    @Test
    public void formattingRules() {
        long millis = new GregorianCalendar(2024, Calendar.MARCH, 5, 21, 7).getTimeInMillis();

        // The stored date text does not follow the default locale.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            String underGerman = DateFormatter.formatDate(millis);
            Locale.setDefault(new Locale("ar", "EG"));
            assertEquals(underGerman, DateFormatter.formatDate(millis));
            assertEquals("5 Mar 2024", underGerman);
        } finally {
            Locale.setDefault(saved);
        }

        // The time of day follows the device's 12/24-hour setting.
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("21:07", DateFormatter.formatTime(context, millis));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertTrue(DateFormatter.formatTime(context, millis).startsWith("09:07"));

        // Without a loaded EmojiCompat the emoji text comes back as given.
        CharSequence emoji = "\u2705 done";
        assertSame(emoji, DateFormatter.parseEmoji(emoji));

        // White text goes on a dark colour only.
        assertTrue(ColorUtils.isColorDark(0.4, 0xFF303030));
        assertFalse(ColorUtils.isColorDark(0.4, 0xFFF0F0F0));
    }
}
