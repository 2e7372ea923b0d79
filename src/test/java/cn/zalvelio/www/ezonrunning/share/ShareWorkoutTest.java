/*
 * Shares a workout from the indoor detail screen against the test host's server. A new account
 * uploads run metadata, and the server id returned is set on a local treadmill run. The run is
 * opened with SportDetailBaseActivity's show, and its share button must show a ShareDialog.
 * Tapping the dialog's tv_wechat entry must lead to a result callback being set on
 * ThirdPlatManager and then cleared. The test watches this through the manager's private
 * resultCallback field, read by reflection. The main looper is paused, so every wait drives it by
 * hand.
 */
package cn.zalvelio.www.ezonrunning.share;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.zalvelio.protocbuf.entity.Movement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailInDoorActivity;
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import stubserver.TestHost;

/** Sharing a workout from its detail screen: the share sheet, the server's share link, the share done. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareWorkoutTest {
    /**
     * Idles the paused main looper and sleeps 10 ms per round until a value arrives, for at most
     * 1000 rounds. It returns null if nothing was set by then.
     */
    private static <T> T await(AtomicReference<T> got) throws InterruptedException {
        for (int i = 0; i < 1000 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get();
    }

    @Test
    public void workoutShareOpensTheSheetAndCompletes() throws Exception {
        Application app = TestHost.start();
        String account = "13900000061";
        TestHost.signUp(app, account);
        AtomicReference<Movement.UploadMetaAppRunResponse> uploaded = new AtomicReference<>();
        // The callback keeps only the decoded response d; await waits until it is non-null.
        EzonHttpApi.uploadMovementMeta(app, Movement.UploadMetaAppRunRequest.newBuilder().addList(Movement.MetaAppRun.newBuilder()
                .setStartTimestamp(1_700_000_000L).setDuration(1800).setDistance(5000)).build(),
                (ResultCallback<Movement.UploadMetaAppRunResponse>) (c, m, d) -> uploaded.set(d));
        SportMovementEntity run = new SportMovementEntity();
        // The first id in the upload response ties this local run to the uploaded one.
        run.setServerIdd((long) await(uploaded).getIdList(0));
        // Milliseconds here, while the upload used seconds: 1_700_000_000 s is the same instant as
        // 1_700_000_000_000 ms.
        run.setStartTimestamp(1_700_000_000_000L);
        run.setSportType(SportConstants.SPORT_TYPE_TREADMILL);
        run.setDuration(1800);
        run.setTotalMetres(5000);
        run.setTotalKcals(320);
        run.setDeviceTypeId(0L);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportDetailBaseActivity.Companion.show(host, run);
        // show starts an activity from host rather than returning one, so the started intent is
        // taken from host and built into the indoor detail screen.
        SportDetailInDoorActivity detail = Robolectric.buildActivity(SportDetailInDoorActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());

        // The field is private, so it must be made accessible before the loop below reads it.
        java.lang.reflect.Field callback = ThirdPlatManager.class.getDeclaredField("resultCallback");
        callback.setAccessible(true);
        sheet.findViewById(R.id.tv_wechat).performClick();
        // the detail hands its one-shot result callback to the manager with the server's link; the result clears it
        boolean handed = false;
        // Each round runs one main-looper task, or sleeps 10 ms when the looper is idle, for at
        // most 3000 rounds. handed latches once the field is seen non-null, so the loop ends only
        // after a set followed by a clear.
        for (int i = 0; i < 3000 && !(handed && callback.get(ThirdPlatManager.getInstance()) == null); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
            handed |= callback.get(ThirdPlatManager.getInstance()) != null;
        }
        assertTrue(handed && callback.get(ThirdPlatManager.getInstance()) == null);
        assertNotEquals(LibAppHelper.getString(R.string.com_gen_text424), ShadowToast.getTextOfLatestToast()); // not "cancelled"
    }
}
