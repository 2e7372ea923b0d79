/*
 * Checks two things: that PayResult reads the SDK's result map, and that PayAssistActivity
 * finishes at once without a usable order. The first test fills the three keys and reads each
 * back, including an empty result kept as an empty string. The second test builds the screen once
 * with no extras, and once with the Ali channel but an empty pay string.
 */
package cn.zalvelio.www.ezonrunning.manager.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay result as read from the payment SDK's answer, and the pay screen that starts no payment without an order. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payResultReadsTheSdkKeys() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("memo", "cancelled");
        raw.put("result", "");
        PayResult result = new PayResult(raw);
        assertEquals("6001", result.getResultStatus());
        assertEquals("cancelled", result.getMemo());
        assertEquals("", result.getResult());
        // A null map is accepted and leaves the status null instead of throwing.
        assertNull(new PayResult(null).getResultStatus());
    }

    @Test
    public void payScreenWithoutAnOrderClosesUnpaid() {
        PayAssistActivity withoutExtras = Robolectric.buildActivity(PayAssistActivity.class).setup().get();
        assertTrue(withoutExtras.isFinishing());

        Intent blankOrder = new Intent()
                .putExtra("KEY_PAY_CHANNEL", "PAY_CHANNEL_ALI").putExtra("PAY_STRING", "");
        PayAssistActivity blank = Robolectric.buildActivity(PayAssistActivity.class, blankOrder).setup().get();
        assertTrue(blank.isFinishing());
    }
}
