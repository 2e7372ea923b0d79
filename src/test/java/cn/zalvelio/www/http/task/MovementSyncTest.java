/*
 * Runs sync tasks against the local AppServer and checks the database and the server afterwards.
 * runTask starts each task on its own thread and keeps draining the main looper, where API answers
 * arrive, until the thread ends or TestHost.Wait gives up. Each data test starts the server,
 * clears the database and signs up a fresh mobile number, stores that user in UserCacheManager,
 * and seeds rows under the user's id. One test only builds upload metadata, from a SportDataEntity
 * whose group JSON gives a type and a total duration.
 */
package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.User;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import stubserver.TestHost;

/** The sport sync tasks as DataSyncManager runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MovementSyncTest {

    /** Runs a task on its own thread, as the executor does, while the main looper delivers the answers. */
    private static void runTask(SyncTask task) throws Exception {
        Thread t = new Thread(task);
        t.start();
        for (TestHost.Wait wait = new TestHost.Wait(); t.isAlive() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A task still alive after the wait was left blocked on an answer that never resumed it.
        assertTrue("task still waiting", !t.isAlive());
    }

    @Test
    public void anAnswerThatComesBeforeItsWaitStillResumesTheTask() throws Exception {
        runTask(new SyncTask("1") {
            @Override
            public void doTaskWork() {
                // The resume comes before awaitResume, so the task ends only if the early resume
                // is kept; otherwise awaitResume blocks and runTask fails.
                resumeTask(); // the server's answer, before the task waits for it
                awaitResume();
            }
        });
    }

    private static String signUp(Application app, AppServer server, String mobile) throws Exception {
        AtomicReference<User.GetUserInfoResponse> user = new AtomicReference<>();
        // The captcha callback chains the bind call, so both requests finish on the main looper
        // that the loop below drains.
        ResultCallback<Bind.SendMobileCaptchaResponse> sent = (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder()
                .setMobile(mobile).setPassword("pw").setCaptcha(server.captchaFor(mobile)).build(), (c2, m2, d2) -> {
                    UserCacheManager.getInstance().saveUserInfo(d2); // as the sign-in screen does
                    user.set(d2);
                });
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(), sent);
        // Polls until bind has answered; a timeout leaves user null, and the getId call below then
        // throws.
        for (TestHost.Wait wait = new TestHost.Wait(); user.get() == null && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return String.valueOf(user.get().getId());
    }

    @Test
    public void recordedRunUploadedThenDownloadedAgain() throws Exception {
        Application app = TestHost.start();
        DbTestSupport.freshDatabase();
        String uid = signUp(app, TestHost.server(), "13800000031");

        // The start time, in milliseconds, is shared by the movement and its SportDataEntity,
        // which are linked by the flow id flow-31.
        long start = 1_765_000_000_000L;
        SportMovementEntity run = new SportMovementEntity();
        run.setFlowId("flow-31"); run.setUserId(uid); run.setStartTimestamp(start); run.setStartTime("20251206054640");
        run.setDuration(1800); run.setActualDuration(1800); run.setTotalMetres(5000); run.setTotalKcals(300);
        run.setSportType(1); run.setMetaId(0L); run.setUpateTime(0L); run.setIsLocalDeleted(0); run.setIsDeleted(0);
        run.setDataFlag(62);
        DaoManager.getSportMovementEntityDao().insertMovement(run);
        SportDataEntity data = new SportDataEntity();
        data.setFlowId("flow-31"); data.setStartSportTime(start); data.setStartSportStartupTime(1000L);
        // The startup times differ by 1 800 000, a thousand times the duration of 1800.
        data.setEndSportStartupTime(1_801_000L); data.setSportLineDistance(5000f);
        DaoManager.getSportDataEntityDao().insert(data);

        runTask(new SportMovementMetaSyncTask(uid));
        // uploaded: the local copy is dropped, and the server's copy comes back with its id
        assertTrue(DaoManager.getSportMovementEntityDao().listLatestMovements(uid).isEmpty());
        // The download pulls the server's copy back into the emptied table; its server id must be
        // set, and its duration and distance must match what was sent.
        runTask(new DownloadSportMovementTask(uid));

        List<SportMovementEntity> back = DaoManager.getSportMovementEntityDao().listMovementsByUser(uid, 1);
        assertEquals(1, back.size());
        assertNotEquals(Long.valueOf(0L), back.get(0).getServerIdd());
        assertEquals(Integer.valueOf(1800), back.get(0).getDuration());
        assertEquals(Integer.valueOf(5000), back.get(0).getTotalMetres());
    }

    @Test
    public void compoundPartUploadsTheGroupsTotalDuration() throws Exception {
        Application app = TestHost.start();
        DbTestSupport.freshDatabase();
        String uid = signUp(app, TestHost.server(), "13800000033");
        SportDataEntity data = new SportDataEntity(); data.setFlowId("flow-33");
        // The group JSON gives sport_group_type 2 and total_duration 5400, three times this part's
        // own 1800; the built meta must carry the group's values, not the part's.
        data.setSportGroup("{\"flow_id\":\"group-33\",\"flow_index\":1,\"sport_group_type\":2,\"total_duration\":5400,\"covert_time_list\":[]}");
        DaoManager.getSportDataEntityDao().insert(data);
        SportMovementEntity run = new SportMovementEntity();
        run.setFlowId("flow-33"); run.setUserId(uid); run.setDuration(1800); run.setSportType(1);

        // The run is never inserted, only passed in; the group is found through the shared flow id
        // flow-33.
        Movement.MetaAppRun.Builder meta = new MetaDataBuilder().getMetaAppRunBuilder(run);
        assertEquals(2, meta.getUploadCompoundMovement().getCompoundMovementTypeValue());
        assertEquals(5400, meta.getUploadCompoundMovement().getTotalDuration());
    }

    @Test
    public void watchStepDayUploadedThenListedBack() throws Exception {
        Application app = TestHost.start();
        DbTestSupport.freshDatabase();
        String uid = signUp(app, TestHost.server(), "13800000032");
        StepCount day = new StepCount();
        day.setUserId(uid); day.setDeviceId(5L); day.setDeviceTypeId(3L); day.setDeviceUUID("u1");
        // The step detail 10, 20, 30 sums to 60, the total the server must list for that day.
        day.setDay("241215"); day.setTimeZone("480"); day.setStepDetail("10,20,30,");
        DaoManager.getStepCountDao().saveStepCount(day);

        runTask(new StepDataUploadTask(uid));
        // The loop polls the database until the row's sync time is non-zero or the wait runs out;
        // it does not drain the main looper.
        for (TestHost.Wait wait = new TestHost.Wait(); DaoManager.getStepCountDao().getStepCountsForUser(uid).get(0).getSyncTime() == 0 && wait.on(); ) {
            Thread.sleep(10);
        }
        assertNotEquals("row not stamped synced", 0L, DaoManager.getStepCountDao().getStepCountsForUser(uid).get(0).getSyncTime());
        AtomicReference<StepHr.StepDayListResponse> list = new AtomicReference<>();
        // Asks for steps from update time 0; the answer arrives on the main looper, which the loop
        // below drains.
        EzonHttpApi.getStepList(app, 0, (c, m, d) -> list.set(d));
        for (TestHost.Wait wait = new TestHost.Wait(); list.get() == null && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(241215, list.get().getList(0).getDay());
        assertEquals(60, list.get().getList(0).getSteps());
    }
}
