/*
 * Drives MainActivity in Robolectric, with a freshly set-up activity for each test. Helpers
 * synthesize touches, read which drawable resource an ImageView holds, advance the main looper's
 * clock and read the last vibration length. The timing tests run the work the activity posts by
 * advancing the clock through seconds(), so the reading is checked at exact one-second steps.
 */
package com.lanmelix.blood.pressure.calculator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TextView dia;
    private ImageView finger, start;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        dia = main.findViewById(R.id.DIA);
        finger = main.findViewById(R.id.FINGER);
        start = main.findViewById(R.id.start);
    }

    /**
     * Builds a single-pointer event at (10,10) with equal down and event times and dispatches it
     * through the view, so the view's touch listener sees it; the event is recycled after
     * dispatch.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the resource id the view's current drawable came from, which lets tests tell pressed
     * and released images apart.
     */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper's clock and runs what falls due; seconds(0) runs only work that is
     * already due.
     */
    static void seconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private long vibration() {
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * Accepts a ten-wide inclusive band, so low 35 accepts 35 through 44; non-numeric text such as
     * "wait" fails in parseInt instead.
     */
    private void assertShows(int low) {
        int value = Integer.parseInt(dia.getText().toString());
        assertTrue(value + " not in " + low + "-" + (low + 9), value >= low && value <= low + 9);
    }

    @Test
    public void launchHidesTheReadoutAndAddsTheBanner() {
        for (int id : new int[] {R.id.SYS, R.id.DIA, R.id.PULSE, R.id.HEART}) {
            assertEquals(0f, main.findViewById(id).getAlpha(), 0f);
        }
        ViewGroup banner = main.findViewById(R.id.bannermainad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startArmsTheReadoutAndSwapsItsImageWhileHeld() {
        touch(start, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.start1, image(start));
        touch(start, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.start, image(start));
        // Runs the work the release posted; afterwards DIA reads "0" and is visible while HEART
        // stays hidden.
        seconds(0);
        assertEquals(1f, dia.getAlpha(), 0f);
        assertEquals("0", dia.getText().toString());
        assertEquals(0f, main.findViewById(R.id.HEART).getAlpha(), 0f);
    }

    @Test
    public void holdingTheFingerTakesAReadingAndOpensTheResult() {
        start.performClick();
        touch(finger, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.wh2, image(finger));
        // Rising phase: one band per second, climbing from 35 to 175. The unchecked second that
        // follows separates it from the falling phase.
        for (int low : new int[] {35, 75, 115, 155, 175}) {
            seconds(1);
            assertShows(low);
        }
        seconds(1);
        // Falling phase: each second shows a lower band with HEART visible and a 150 ms vibration.
        // The next second brings a 550 ms vibration, the "wait" text and a non-cancelable dialog;
        // two seconds later the dialog closes and ResultActivity is started.
        for (int low : new int[] {155, 135, 115, 85, 65}) {
            seconds(1);
            assertShows(low);
            assertEquals(1f, main.findViewById(R.id.HEART).getAlpha(), 0f);
            assertEquals(150, vibration());
        }
        seconds(1);
        assertEquals(550, vibration());
        assertEquals("wait", dia.getText().toString());
        Dialog calculating = ShadowDialog.getLatestDialog();
        assertTrue(calculating.isShowing());
        assertFalse(shadowOf(calculating).isCancelable());
        seconds(2);
        assertFalse(calculating.isShowing());
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0f, dia.getAlpha(), 0f);
    }

    @Test
    public void fingerBeforeStartDoesNothing() {
        touch(finger, MotionEvent.ACTION_DOWN);
        // Without start, seven seconds of holding leave the finger image and the empty DIA text
        // unchanged.
        seconds(7);
        assertEquals(R.drawable.wh1, image(finger));
        assertEquals("", dia.getText().toString());
    }

    @Test
    public void liftingTheFingerEarlyStopsAndResetsTheReading() {
        start.performClick();
        touch(finger, MotionEvent.ACTION_DOWN);
        seconds(3);
        touch(finger, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.wh1, image(finger));
        assertEquals("0", dia.getText().toString());
        // Twelve more seconds leave "0" and start nothing, so lifting the finger stopped the
        // scheduled steps rather than pausing them.
        seconds(12);
        assertEquals("0", dia.getText().toString());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void instructionsButtonOpensTheInstructions() {
        main.findViewById(R.id.instruct).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), sent.getComponent().getClassName());
        InstructionActivity instructions = Robolectric.buildActivity(InstructionActivity.class, sent).setup().get();
        TextView text = (TextView) ((ViewGroup) instructions.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(instructions.getString(R.string.instructions), text.getText().toString());
    }

    @Test
    public void adPathsRunOnTheStandIns() {
        // Calls onError with null arguments; back press must then finish the activity, and
        // destroy() runs the teardown path.
        main.onError(null, null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.destroy();
    }
}
