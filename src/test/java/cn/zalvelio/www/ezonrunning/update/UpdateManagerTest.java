package cn.zalvelio.www.ezonrunning.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyrorio.lib.base.app.LibAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Test
    public void updateCheckFindsNoNewerVersionAndSaysSo() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        UpdateManager.getInstance().checkUpdate(false, "latest version");
        ShadowLooper.idleMainLooper();
        assertEquals("latest version", ShadowToast.getTextOfLatestToast());
        assertFalse(UpdateManager.getInstance().hasNewVersion());
    }
}
