/*
 * Checks that MiniAppDirectActivity gets the mall's package from the stub server, unpacks it and
 * starts it, then finishes. The zip and a cached user are put in place first. The screen is then
 * built from the intent its host recorded, and the main looper is pumped until the screen finishes
 * or the wait gives up. Last, the test checks that the running mini app carries the mall's id.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.zalvelio.www.http.UserCacheManager;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.l;
import stubserver.TestHost;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MiniAppDirectActivityTest {
    @Test
    public void mallMiniAppIsFetchedReleasedAndStarted() throws Exception {
        Application app = TestHost.start();
        // The server holds the mall's package: a zip of the mini app's www files.
        Path wgt = TestHost.server().files().resolve("miniApp/mall/__UNI__MALL.wgt");
        // newOutputStream fails when miniApp/mall does not exist yet, so the folders come first.
        Files.createDirectories(wgt.getParent());
        // Closing the stream writes the zip's central directory; without it the file could not be
        // read as a zip.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(wgt))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<p>mall</p>".getBytes(StandardCharsets.UTF_8));
        }
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41)
                .setMobile(User.MobileModel.newBuilder().setMobile("13800000041")).build());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiniAppDirectActivity.show(host);
        // show only records the intent on the host's shadow, so the screen is built from that
        // intent.
        MiniAppDirectActivity screen = Robolectric.buildActivity(MiniAppDirectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // In PAUSED mode, posted work runs only when the looper is idled; the sleep gives other
        // threads time between rounds.
        for (TestHost.Wait wait = new TestHost.Wait(); !screen.isFinishing() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The loop can also end because the wait ran out, so finishing is asserted here.
        assertTrue(screen.isFinishing());
        assertTrue(new File(l.c().a(app), "__UNI__MALL/www/index.html").isFile());
        // The running mini app is the mall: closing it (as signing out does) reports that id.
        List<String> closed = new ArrayList<>();
        DCUniMPSDK.getInstance().a((l.d_2) closed::add);
        l.c().a();
        assertEquals(Collections.singletonList("__UNI__MALL"), closed);
    }
}
