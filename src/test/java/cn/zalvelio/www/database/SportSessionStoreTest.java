/*
 * Robolectric tests for one sport session and its detail rows. A session row is written through
 * the DAO taken from the holder, and GPS points, heart rates, steps, pauses and laps are written
 * through stores created with new, all linked by the flow id "f1". Reads check the counts, order
 * and totals that each query returns for that flow or user. setUp resets the database file first,
 * so every count starts from zero.
 */
package cn.zalvelio.www.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.dao.GpsLapInfoDao;
import cn.zalvelio.www.database.dao.HeartRateDao;
import cn.zalvelio.www.database.dao.LocationRepository;
import cn.zalvelio.www.database.dao.SportPauseTimeDao;
import cn.zalvelio.www.database.dao.SportStepDao;
import cn.zalvelio.www.database.dao.sport.SportMovementDao;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

/** A sport session and its detail rows, stored and read back through the wrappers and the DAO. */
@RunWith(RobolectricTestRunner.class)
public class SportSessionStoreTest {
    private AppContextHolder holder;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a deleted database file, and the holder is kept so the session DAO
        // can be reached.
        holder = DbTestSupport.freshDatabase();
    }

    /**
     * Builds a valid, undeleted u1 session in May 2024 lasting 600, whose compound flow id is the
     * same as its flow id.
     */
    private static SportMovementEntity session(String flowId, String start, int metres, int sportType) {
        SportMovementEntity e = new SportMovementEntity();
        e.setFlowId(flowId);
        e.setCompoundFlowId(flowId);
        e.setUserId("u1");
        e.setStartTime(start);
        // The timestamp is the first eight characters of the start time, so "20240501080000" gives
        // 20240501.
        e.setStartTimestamp(Long.parseLong(start.substring(0, 8)));
        e.setYear(2024);
        e.setMonth(5);
        e.setTotalMetres(metres);
        e.setDuration(600);
        e.setSportType(sportType);
        e.setIsValid(1);
        e.setIsDeleted(0);
        e.setIsLocalDeleted(0);
        e.setUpateTime(0L);
        e.setMetaId(0L);
        return e;
    }

    @Test
    public void sessionsQueriedByUserMonthAndType() {
        SportMovementDao dao = holder.sportMovementDao();
        dao.insert(session("f1", "20240501080000", 5000, 1));
        dao.insert(session("f2", "20240503080000", 3000, 1));
        dao.insert(session("f3", "20240504080000", 2000, 2));
        assertEquals(2, dao.findBySportType("u1", 1).size());
        // Sport types come back once each, 1 then 2, even though type 1 appears in two sessions.
        assertEquals(Arrays.asList(1, 2), dao.findDistinctSportTypes("u1"));
        // Only f1 and f2 have type 1 in May 2024, giving 2.
        assertEquals(2, dao.countByMonthAndSportTypes("u1", 2024, 5, Arrays.asList(1), 0, 0));
        // The first total is the distance of the type 1 sessions, 5000 + 3000 = 8000; f3's 2000 is
        // left out.
        assertEquals(8000L, dao.getTotalMetresAndDuration("u1", Arrays.asList(1), 0, 0).getTotalValue1());
        // Deleting by flow id removes f1, leaving only f2 of type 1.
        dao.deleteByFlowId("f1");
        assertEquals(1, dao.findBySportType("u1", 1).size());
        // no session with that meta id: null, not a crash
        assertNull(dao.findByMetaId(99L));
    }

    @Test
    public void gpsPointsKeepOrderAndRange() {
        LocationRepository repo = new LocationRepository();
        // Points at times 1000, 2000 and 3000, with latitudes 31, 32 and 33.
        for (long t = 1; t <= 3; t++) {
            LocationEntity p = new LocationEntity();
            p.setFlowId("f1"); p.setTime(t * 1000); p.setLat(30.0 + t); p.setLng(120.0 + t);
            repo.insertLocation(p);
        }
        List<LocationEntity> all = repo.getLocations("f1");
        assertEquals(3, all.size());
        // The first point returned has latitude 31, the earliest time.
        assertEquals(31.0, all.get(0).getLat(), 1e-9);
        // The points at 1000 and 2000 are in range, giving 2.
        assertEquals(2, repo.getLocationRange("f1", 1000, 3000).size()); // end excluded
    }

    @Test
    public void heartRatesStepsPausesAndLaps() {
        HeartRateDao hr = new HeartRateDao();
        SportStepDao steps = new SportStepDao();
        SportPauseTimeDao pauses = new SportPauseTimeDao();
        GpsLapInfoDao laps = new GpsLapInfoDao();
        // Each pass writes one heart rate, one step row and one lap for f1, at times 0, 10 and 20,
        // with lap durations 300 to 302.
        for (int i = 0; i < 3; i++) {
            HeartRateEntity h = new HeartRateEntity();
            h.setFlowId("f1"); h.setTime(i * 10L); h.setValue(120 + i);
            hr.saveHeartRate(h);
            SportStepEntity s = new SportStepEntity();
            s.setFlowId("f1"); s.setTime(i * 10L); s.setSteps(10);
            steps.saveStep(s);
            GPSLapInfoEntity lap = new GPSLapInfoEntity();
            lap.setFlowId("f1"); lap.setMetres(1000); lap.setDuration(300 + i);
            laps.saveGpsLapInfo(lap);
        }
        SportPauseTimeEntity p1 = new SportPauseTimeEntity();
        p1.setFlowId("f1"); p1.setPauseStartTime(5L); p1.setPauseEndTime(8L);
        SportPauseTimeEntity p2 = new SportPauseTimeEntity();
        p2.setFlowId("f1"); p2.setPauseStartTime(15L); p2.setPauseEndTime(18L);
        // Two pauses, from 5 to 8 and from 15 to 18, are saved in one call.
        pauses.savePauseTimes(Arrays.asList(p1, p2));

        assertEquals(3, hr.getHeartRates("f1").size());
        assertEquals(3, steps.getSteps("f1").size());
        assertEquals(2, pauses.getPauseTimes("f1").size());
        assertEquals(3, laps.getGpsLapInfos("f1").size());
        // Deleting by flow id removes all three laps at once.
        laps.deleteGpsLapInfos("f1");
        assertEquals(0, laps.getGpsLapInfos("f1").size());
    }
}
