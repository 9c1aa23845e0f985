/*
 * The test drives DialogHelper.showRateAppDialog on a real SettingsActivity, with a no-op
 * callback. It steps the dialog's animation by advancing the main looper's clock through idle. The
 * first dialog checks the smiley's steps and the store launch from the rate row. Further dialogs
 * check that "later" closes and freezes the smiley, that cancel starts nothing, and that releasing
 * a touch on the rating closes the dialog and opens the store.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hsalf.smilerating.SmileRating;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The rate dialog: the smiley steps up to GREAT, then the rate row shows; every way out. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private Dialog show(Activity activity) {
        DialogHelper.showRateAppDialog(activity, v -> { });
        // Each show gives the newest dialog, so every call works on a fresh one.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long millis) {
        // The paused main looper runs only the tasks whose time falls inside the advanced span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void smileyStepsUpToGreatThenRateRowOpensStore() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Dialog dialog = show(activity);
        SmileRating rating = dialog.findViewById(R.id.ratingView);
        View rateRow = dialog.findViewById(R.id.llRateApp);
        // The times add up: 400 ms, then 950 ms, then 1500 ms after the dialog opened.
        idle(400);
        assertEquals(SmileRating.TERRIBLE, rating.getSelectedSmile());
        idle(550);
        assertEquals(View.GONE, rateRow.getVisibility());
        idle(550);
        assertEquals(SmileRating.GREAT, rating.getSelectedSmile());
        assertEquals(View.VISIBLE, rateRow.getVisibility());
        dialog.findViewById(R.id.tvRateApp).performClick();
        assertFalse(dialog.isShowing());
        // Started activities are consumed as they are read, so later checks see only new launches.
        assertEquals("market://details?id=com.sg.talrolor.update", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog = show(activity);
        rating = dialog.findViewById(R.id.ratingView);
        idle(550);
        int selected = rating.getSelectedSmile();
        dialog.findViewById(R.id.tvLater).performClick();
        // A full second is more than the 550 ms step seen above, so a running animation would have
        // moved the smiley.
        idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(selected, rating.getSelectedSmile());

        dialog = show(activity);
        dialog.findViewById(R.id.ivCancel).performClick();
        assertFalse(dialog.isShowing());
        // Null here means cancel started nothing, since the earlier store launch was already read.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = show(activity);
        rating = dialog.findViewById(R.id.ratingView);
        idle(10);
        long now = SystemClock.uptimeMillis();
        // Only a release event is sent, at point (1, 1), after 10 ms.
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.sg.talrolor.update", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
