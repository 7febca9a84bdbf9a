/*
 * Opens ResultActivity in Robolectric with no extras and checks that the shown reading falls in
 * fixed ranges and that the banner holds an AdView. The remaining tests check what each button
 * sends or whether it finishes the activity. The touch and image helpers come from
 * MainActivityTest.
 */
package com.lanmelix.blood.pressure.calculator.prank.free;

import static com.lanmelix.blood.pressure.calculator.prank.free.MainActivityTest.image;
import static com.lanmelix.blood.pressure.calculator.prank.free.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private ResultActivity result;

    @Before
    public void open() {
        result = Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    /**
     * Parses a result field and asserts it lies in the inclusive range. The value is returned so
     * the share test can rebuild the exact text.
     */
    private int value(int id, int low, int high) {
        int value = Integer.parseInt(((TextView) result.findViewById(id)).getText().toString());
        assertTrue(value + " not in " + low + "-" + high, value >= low && value <= high);
        return value;
    }

    @Test
    public void showsAReadingInRangeAndTheBanner() {
        value(R.id.SYS_res, 110, 129);
        value(R.id.DIA_res, 65, 79);
        value(R.id.PULSE_res, 65, 74);
        ViewGroup banner = result.findViewById(R.id.resultad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void shareSendsTheShownReadingAndStoreLink() {
        ImageView share = result.findViewById(R.id.share_res);
        // Pressing down swaps in the share1 image before the click is sent.
        touch(share, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.share1, image(share));
        share.performClick();
        Intent sent = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The expected prefix is rebuilt from the values on screen, so it matches whatever reading
        // was drawn; for example, 120, 70 and 68 give "My Blood Pressure: 120/70 Pulse: 68".
        String reading = "My Blood Pressure: " + value(R.id.SYS_res, 110, 129) + "/" + value(R.id.DIA_res, 65, 79)
                + " Pulse: " + value(R.id.PULSE_res, 65, 74);
        assertTrue(text, text.startsWith(reading));
        // The text must also carry the store listing address for this package name.
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=" + result.getPackageName()));
    }

    @Test
    public void rateOpensTheStorePage() {
        result.findViewById(R.id.rate_res).performClick();
        Intent sent = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Rate opens the store's developer page through a VIEW intent.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", sent.getDataString());
    }

    @Test
    public void backFinishes() {
        result.findViewById(R.id.back_res).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void backPressRunsTheAdPath() {
        // The hardware back press finishes the activity just as the back button does.
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }
}
