/*
 * Opens the profile screen against the test server and clicks its version row to run an update
 * check. TestHost.settle() is called after the screen starts and again after the click, so the
 * latest toast belongs to the update check. That check must show the com_gen_text370 text and
 * leave UpdateManager reporting no newer version.
 */
package cn.zalvelio.www.ezonrunning.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity;
import stubserver.TestHost;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateManagerTest {
    @Test
    public void updateCheckFromTheVersionRowFindsNoNewerVersion() throws Exception {
        Application app = TestHost.start();
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(app, PersonInfoActivity.class)).setup().get(); // as the user centre opens it
        TestHost.settle(); // the profile's own user info answer (its completeness toast) comes first
        profile.findViewById(R.id.tv_version).performClick();
        TestHost.settle();

        assertEquals(profile.getString(R.string.com_gen_text370), ShadowToast.getTextOfLatestToast());
        assertFalse(UpdateManager.getInstance().hasNewVersion());
    }
}
