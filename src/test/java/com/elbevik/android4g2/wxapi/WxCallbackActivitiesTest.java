/*
 * Starts both WeChat callback activities under Robolectric and checks that each is already
 * finishing once set up, so each closes itself after handling its launch. TestHost.start brings
 * the application up first.
 */
package com.elbevik.android4g2.wxapi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxCallbackActivitiesTest {
    @Test
    public void callbackActivitiesStartAndFinish() throws Exception {
        stubserver.TestHost.start();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
