/*
 * Checks date parsing and several Utils helpers under Robolectric's application context. The date
 * test compares both parsers against a local-midnight GregorianCalendar value and expects 0 for a
 * mismatched format or null. The window test shifts the default time zone so the real clock reads
 * a chosen local time, then restores it. The remaining tests drive the package manager's installer
 * name, the media directory and the share chooser.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sg.talrolor.update.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** DateParser and the Utils helpers callers use. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void datesParseInLongAndShortFormOrGiveZero() {
        // Month 2 is March because Calendar months count from zero; the value is midnight in the
        // default time zone, which both parsers must match.
        long march12 = new GregorianCalendar(2024, 2, 12).getTimeInMillis();
        assertEquals(march12, DateParser.parseLongDate("12 March 2024"));
        assertEquals(march12, DateParser.parseShortDate("Mar 12, 2024"));
        // The long parser rejects the short form and returns 0 instead of throwing.
        assertEquals(0, DateParser.parseLongDate("Mar 12, 2024"));
        assertEquals(0, DateParser.parseShortDate(null));
    }

    /**
     * Runs the helper with the clock at hour:minute:30 and restores the previous zone in finally,
     * so a failing call cannot leave other tests in the shifted zone.
     */
    private long minutesAt(int hour, int minute) {
        TimeZone zone = TestSupport.setLocalTime(hour, minute, 30);
        try {
            return Utils.getMinutesUntilActiveWindow();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void activeWindowIsNextNineOrTwentyOneOClock() {
        // The 30 seconds make the fraction visible: 8:30:30 is 29.5 minutes before 9:00 and yields
        // 29, so partial minutes are dropped; 9:00:30 is past the window start, so the next one is
        // 21:00, 719.5 minutes away; 21:30:30 to the next 9:00 is 689.5 minutes.
        assertEquals(29, minutesAt(8, 30));
        assertEquals(719, minutesAt(9, 0));
        assertEquals(29, minutesAt(20, 30));
        assertEquals(689, minutesAt(21, 30));
    }

    @Test
    public void storeInstallerIsRecognised() {
        // Each case pairs an installer package name with the expected answer; a null installer
        // counts as not from a store.
        String[][] cases = {{"com.android.vending", "true"}, {"com.xiaomi.market", "true"},
                {"com.example.sideload", "false"}, {null, "false"}};
        for (String[] c : cases) {
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), c[0]);
            // The installer name is the assertion message, so a failure names its case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), Utils.isInstalledFromStore(app));
        }
    }

    @Test
    public void storageDirectoryIsAppMediaDir() {
        String dir = Utils.getStorageDirectory(app);
        assertEquals(app.getExternalMediaDirs()[0].getPath() + File.separator, dir);
        assertTrue(new File(dir).isDirectory());
    }

    @Test
    public void shareTextAddsStoreLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.shareText(activity, "Try it");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Try it\n\nhttps://play.google.com/store/apps/details?id=com.sg.talrolor.update",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
