package cn.zalvelio.www.ezonrunning.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushParserTest {
    @Test
    public void pushBodyGivesItsPage() throws Exception {
        // The custom payload of a push, as the click handler posts it.
        String custom = new JSONObject().put("url", "https://127.0.0.1/act/7").put("needUserId", true).toString();

        PushBodyData data = PushParser.INSTANCE.parsePushData(custom);

        assertEquals("https://127.0.0.1/act/7", data.getUrl());
        assertTrue(data.getNeedUserId());
    }
}
