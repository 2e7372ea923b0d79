package cn.zalvelio.www.ezonrunning.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.zalvelio.protocbuf.entity.User;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.migrate.db.dao.DaoProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus;
import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount;

/** Rows of the legacy (SQLCipher) file copied into Room once the account's device list has loaded. */
@RunWith(RobolectricTestRunner.class)
public class MigrateManagerTest {

    private static GpsLocus run(String start, String end, long syncTime) {
        GpsLocus g = new GpsLocus();
        g.setWatchId("S1_u1"); g.setDay(start.substring(0, 6)); g.setStartTime(start); g.setEndTime(end);
        g.setLocusDetail("22.5 113.9,*,22.6 114.0"); g.setAltitudeDetail("10,11,12");
        g.setSecond("1800"); g.setTotalSecond("1800"); g.setTotalMetre("5000"); g.setTotalKcal("300");
        g.setSyncTime(syncTime); g.setEmail("a@b.c");
        return g;
    }

    private static StepCount stepDay(String watchId) {
        StepCount s = new StepCount();
        s.setWatchId(watchId); s.setDay("240501"); s.setTimeZone("480"); s.setStepDetail("10,20,30");
        s.setTotalKCal("12"); s.setSyncTime(0L); s.setEmail("a@b.c");
        return s;
    }

    @Test
    public void rowsOfKnownDevicesCopiedOnce() throws Exception {
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
        DbTestSupport.freshDatabase();
        CodeTokenSaver.getInstance().setUserInfo(User.GetUserInfoResponse.newBuilder().setId(7).build());
        // one run not yet synced and one marked synced (1); a step day of the known watch and one of a watch
        // the account no longer has
        DaoProvider.getSportDataDao().saveLocusList(Arrays.asList(
                run("240501080000", "240501083000", 0L), run("240502080000", "240502083000", 1L)));
        DaoProvider.getDeviceDao().saveStepCountList(Arrays.asList(stepDay("S1_u1"), stepDay("X9_zz")));

        DeviceEntity watch = new DeviceEntity();
        watch.setType("S1"); watch.setUuid("u1"); watch.setType_id(3); watch.setDeviceId(5L);
        new DeviceListLoadedCallback(MigrateManager.getInstance()).onDeviceListLoaded(Collections.singletonList(watch));

        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); !(DaoProvider.getSportDataDao().getUnsyncedLocus().isEmpty()
                && DaoProvider.getDeviceDao().getUnsyncedStepCount().size() == 1) && wait.on(); ) {
            Thread.sleep(50);
        }

        SportMovementEntity moved = DaoManager.getSportMovementEntityDao().findMovement("7", "-1", "u1", "240501080000");
        assertNotNull(moved);
        assertEquals(Integer.valueOf(5000), moved.getTotalMetres());
        List<LocationEntity> points = DaoManager.getLocationEntityDao().getLocations(moved.getFlowId());
        // the "*" point is skipped but keeps its 10 s slot
        assertEquals(2, points.size());
        assertEquals(20_000L, points.get(1).getTime() - points.get(0).getTime());
        assertEquals(1, DaoManager.getSportDataEntityDao().getByFlowId(moved.getFlowId()).size());
        // the synced run stays behind
        assertNull(DaoManager.getSportMovementEntityDao().findMovement("7", "-1", "u1", "240502080000"));
        // only the known watch's step day is copied; the other stays unsynced in the legacy file
        assertEquals(1, DaoManager.getStepCountDao().listStepCounts("7").size());
        assertEquals("X9_zz", DaoProvider.getDeviceDao().getUnsyncedStepCount().get(0).getWatchId());
    }

    @Test
    public void runWithTrailingSpaceInItsPausesIsCopied() throws Exception {
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
        DbTestSupport.freshDatabase();
        // another account than the other case: the same one is not saved again, and a reload of the last case's
        // account file, late, would find none
        CodeTokenSaver.getInstance().setUserInfo(User.GetUserInfoResponse.newBuilder().setId(8).build());
        DaoProvider.getSportDataDao().saveLocusList(Collections.singletonList(run("240503080000", "240503083000", 0L)));
        // the old app's pause string: one pause, 30 s to 90 s into the run, with a space after it
        cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity pause = new cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity();
        pause.setWatchId("S1_u1"); pause.setFlowId("2405030800"); pause.setPauseTimeString("30_90 ");
        pause.setDay("240503"); pause.setEmail("a@b.c");
        DaoProvider.getSportPauseTimeEntityDao().insertAll(Collections.singletonList(pause));

        DeviceEntity watch = new DeviceEntity();
        watch.setType("S1"); watch.setUuid("u1"); watch.setType_id(3); watch.setDeviceId(5L);
        new DeviceListLoadedCallback(MigrateManager.getInstance()).onDeviceListLoaded(Collections.singletonList(watch));

        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); !DaoProvider.getSportDataDao().getUnsyncedLocus().isEmpty() && wait.on(); ) {
            Thread.sleep(50);
        }

        SportMovementEntity moved = DaoManager.getSportMovementEntityDao().findMovement("8", "-1", "u1", "240503080000");
        assertNotNull(moved);
        assertEquals(1, DaoManager.getSportPauseTimeEntityDao().getPauseTimes(moved.getFlowId()).size());
    }
}
