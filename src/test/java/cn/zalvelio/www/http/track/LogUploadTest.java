/*
 * Signs up through TestHost and opens the day's log through CodeTokenSaver.loadAll. It then opens
 * PersonInfoActivity and starts the log upload by long-pressing the version text and confirming
 * the dialog. waitFor drains the main looper until the success toast shows or TestHost.Wait gives
 * up. Finally it reads the server's logs folder for that user id and checks the zip's file name
 * and the name of its first entry.
 */
package cn.zalvelio.www.http.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity;
import cn.zalvelio.www.http.UserCacheManager;
import stubserver.TestHost;

/** The profile's "upload log": the day's log file goes zipped to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogUploadTest {
    /**
     * The condition is checked before each pass, so one that is already true returns at once
     * without idling.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (TestHost.Wait wait = new TestHost.Wait(); !done.getAsBoolean() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void logsAreUploadedToTheServer() throws Exception {
        Application app = TestHost.start();
        String account = "13900000051";
        TestHost.signUp(app, account);
        User.GetUserInfoResponse user = UserCacheManager.getInstance().getUserInfo();
        CodeTokenSaver.getInstance().loadAll(); // as the next start does: the day's log file opens
        // The server stores uploads under logs/ followed by the user id, inside its files folder.
        File userLogs = TestHost.server().files().resolve("logs/" + user.getId()).toFile();

        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(app, PersonInfoActivity.class)).setup().get(); // as the user centre opens it
        profile.findViewById(R.id.tv_version).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String done = profile.getString(R.string.upload_log_suc);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        // Checked again so that a timed-out wait fails here with both texts shown.
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // Only one upload is made, so the first file listed is taken.
        File zip = userLogs.listFiles()[0];
        assertTrue(zip.getName(), zip.getName().startsWith("Android_" + user.getId() + "_"));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            // The entry name must contain the user id, an underscore, any text, then
            // _full.log_normal.
            assertTrue(entry.getName(), entry.getName().matches(".*" + user.getId() + "_.*_full\\.log_normal"));
        }
    }
}
