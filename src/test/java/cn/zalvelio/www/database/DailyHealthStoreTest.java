/*
 * Robolectric tests for the per-day health stores: daily steps, phone steps, heart rate, oxygen
 * and blood pressure, sleep, sleep evaluations, weight and menses. Each test writes a few rows
 * through a store created with new, then reads them back with that store's queries. setUp resets
 * the shared database file first, so the sizes asserted count only the rows written in that test.
 */
package cn.zalvelio.www.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zalvelio.www.database.dao.HeartRateDayRepository;
import cn.zalvelio.www.database.dao.MensesComeRepository;
import cn.zalvelio.www.database.dao.OxygenBPCountRepository;
import cn.zalvelio.www.database.dao.OxygenBPDayDataRepository;
import cn.zalvelio.www.database.dao.PhoneDayStepRepository;
import cn.zalvelio.www.database.dao.SleepDao;
import cn.zalvelio.www.database.dao.SleepEvalDao;
import cn.zalvelio.www.database.dao.StepDayDataDao;
import cn.zalvelio.www.database.dao.WeightDao;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.MensesComeEntity;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.SleepEvalEntity;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.database.entity.WeightEntity;

/** Day records (steps, heart rate, SpO2/BP, sleep, weight, menses) through the wrappers. */
@RunWith(RobolectricTestRunner.class)
public class DailyHealthStoreTest {
    @Before
    public void setUp() throws Exception {
        // The returned holder is not kept, since every store here is created directly.
        DbTestSupport.freshDatabase();
    }

    @Test
    public void dailyStepsReplacedPerDay() {
        StepDayDataDao dao = new StepDayDataDao();
        StepDayDataEntity a = new StepDayDataEntity();
        a.setUid("u1"); a.setDate("20240501"); a.setValue(1000); a.setIsDeleted(0);
        StepDayDataEntity b = new StepDayDataEntity();
        b.setUid("u1"); b.setDate("20240502"); b.setValue(2000); b.setIsDeleted(0);
        // Steps for two days of u1 are saved as one list.
        dao.saveStepDays(Arrays.asList(a, b));
        StepDayDataEntity again = new StepDayDataEntity();
        again.setUid("u1"); again.setDate("20240501"); again.setValue(1500); again.setIsDeleted(0);
        // A second value for 20240501 is saved through the single-row method.
        dao.saveStepDay(again);
        Map<String, StepDayDataEntity> day = dao.getStepDayMap("20240501", "u1");
        // The map for that day still has one entry, holding 1500 rather than 1000, so a save for
        // an existing uid and date replaces the earlier row.
        assertEquals(1, day.size());
        assertEquals(Integer.valueOf(1500), day.get("20240501").getValue());
        // Replacing 20240501 leaves the 20240502 row in place.
        assertEquals(1, dao.getStepDayMap("20240502", "u1").size());

        PhoneDayStepRepository phone = new PhoneDayStepRepository();
        phone.insertPhoneDayStep(new PhoneDayStepEntity("20240501", 300, false));
        phone.insertPhoneDayStep(new PhoneDayStepEntity("20240502", 400, true));
        // Of the two phone step rows, which differ in date, count and their boolean flag, the test
        // expects getAllPhoneDaySteps to return just one.
        assertEquals(1, phone.getAllPhoneDaySteps().size());
    }

    @Test
    public void heartRateDaysAndOxygenBloodPressure() {
        HeartRateDayRepository hr = new HeartRateDayRepository();
        HRDayDataEntity d1 = new HRDayDataEntity();
        d1.setUid("u1"); d1.setDate("20240501"); d1.setValue(62); d1.setIsDeleted(0);
        HRDayDataEntity d2 = new HRDayDataEntity();
        d2.setUid("u1"); d2.setDate("20240502"); d2.setValue(64); d2.setIsDeleted(0);
        hr.saveDayDataList(Arrays.asList(d1, d2));
        // The lookup takes the date first and the uid second, and returns the second day's value,
        // 64.
        assertEquals(Integer.valueOf(64), hr.getDayData("20240502", "u1").getValue());

        OxygenBPCountRepository counts = new OxygenBPCountRepository();
        // Days here use six digits, as in 240501, not the eight-digit dates the other stores use.
        for (String day : new String[]{"240501", "240502"}) {
            OxygenBPCount c = new OxygenBPCount();
            c.setDeviceTypeId(5); c.setDeviceUUID("dev"); c.setUserId("u1"); c.setDay(day);
            c.setTimeZone(480); c.setOxygenDetail("98,97"); c.setBloodPressureDetail("120/80");
            counts.insertOxygenBPCount(c);
        }
        // Both counts are stored for u1, each carrying the same device, time zone and detail
        // strings.
        assertEquals(2, counts.getOxygenBPCounts("u1").size());

        OxygenBPDayDataRepository days = new OxygenBPDayDataRepository();
        OxygenBPDayDataEntity o1 = new OxygenBPDayDataEntity();
        o1.setUid("u1"); o1.setDate("20240501"); o1.setAvgOxygenData(97); o1.setAvgSBPData(120); o1.setAvgDBPData(80);
        OxygenBPDayDataEntity o2 = new OxygenBPDayDataEntity();
        // o2 sets only an oxygen average and leaves both blood pressure averages unset.
        o2.setUid("u1"); o2.setDate("20240502"); o2.setAvgOxygenData(98);
        days.saveDayDataList(Arrays.asList(o1, o2));
        // Both May rows are returned when queried with the six-digit month 202405.
        assertEquals(2, days.getDayDataForMonth("202405", "u1").size());
        // This month query returns one row for the same month and user, so its rows differ from
        // those of getDayDataForMonth.
        assertEquals(1, days.getMonthDayData("202405", "u1").size());
    }

    @Test
    public void sleepWeightAndMenses() {
        SleepDao sleep = new SleepDao();
        sleep.insert(new SleepEntity(1L, 7L, "20240501230000", "20240502070000", 480, "1,2,3", "60,58", 0L, 3, null));
        sleep.insert(new SleepEntity(1L, 7L, "20240502230000", "20240503070000", 480, "2,2,1", "59,57", 0L, 3, null));
        assertEquals(2, sleep.getAll().size());
        // The lookup matches the second record's start time, with the same leading ids and 480 as
        // both inserts.
        assertTrue(sleep.hasSleep(1L, 7L, "20240502230000", 480));
        // No record starts at 20240504230000, so the check is false.
        assertFalse(sleep.hasSleep(1L, 7L, "20240504230000", 480));

        SleepEvalDao eval = new SleepEvalDao();
        eval.insert(new SleepEvalEntity(1L, 1L, 7L, "20240501230000", "20240502070000", 480, 2024, 5, 2, "1", "60", 0L, 300, 120, 20, 1, 3L));
        eval.insert(new SleepEvalEntity(2L, 1L, 7L, "20240502230000", "20240503070000", 480, 2024, 5, 3, "1", "60", 0L, 280, 100, 30, 2, 3L));
        // The range 20240501000000 to 20240504000000 covers both evaluations' start times.
        assertEquals(2, eval.getBetween("1", "20240501000000", "20240504000000").size());
        // Both evaluations were built with 2024 and 5, so both fall in the page for that month and
        // year.
        assertEquals(2, eval.getPage("1", 5, 2024).size()); // month, then year

        WeightDao weight = new WeightDao();
        WeightEntity w1 = new WeightEntity();
        w1.setWeightTime(1000L); w1.setWeight("70.5"); w1.setBiaErrFlag("0"); w1.setBceErrFlag("0");
        WeightEntity w2 = new WeightEntity();
        w2.setWeightTime(2000L); w2.setWeight("70.1"); w2.setBiaErrFlag("0"); w2.setBceErrFlag("0");
        weight.saveWeights(Arrays.asList(w1, w2));
        // The latest weight is w2, whose weight time of 2000 is the larger, so its value 70.1 is
        // returned.
        assertEquals("70.1", weight.getLatestWeight().getWeight());
        // Deleting w2 by entity leaves only w1.
        weight.deleteWeights(Arrays.asList(w2));
        assertEquals(1, weight.getAllWeights().size());
        // No weight was stored at time 3000, so the lookup returns null.
        assertNull(weight.getWeightByTime(3000L));

        MensesComeRepository menses = new MensesComeRepository();
        // The first argument is null on both records, so the store is left to supply it.
        menses.insertMensesCome(new MensesComeEntity(null, 7L, 1, "20240401", "20240405", 0, 0));
        menses.insertMensesCome(new MensesComeEntity(null, 7L, 2, "20240429", "20240503", 0, 0));
        assertEquals(2, menses.getMensesList(7L).size());
        // The latest record is the one with the later start date, 20240429.
        assertEquals("20240429", menses.getLatestMenses(7L).getStartDate());
    }
}
