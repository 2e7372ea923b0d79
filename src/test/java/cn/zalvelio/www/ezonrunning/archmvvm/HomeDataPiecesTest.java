/*
 * Robolectric tests check the pieces of the home and data screens one at a time: Resource status
 * codes, ScanCodeParser callback results, StepHrChartView drawing and its formatters, the kcal and
 * oxygen home cards, and the view models and repository that read day data from DaoManager's
 * database. The database tests start from DbTestSupport.freshDatabase and insert rows through the
 * DAOs. They then poll the returned LiveData, sleeping 20 ms and idling the main looper, until a
 * value appears or TestHost.Wait ends the loop. Tests that read data for one user first store that
 * user's id in CodeTokenSaver, and some call LibAppHelper.watch with the application before
 * building the view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.entity.SleepEvalEntity;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.IndicatorStruct;
import cn.zalvelio.www.database.entity.IndicatorDayEntity;
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;
import cn.zalvelio.www.database.entity.IValueGetable;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import java.util.Arrays;
import java.util.Map;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SleepSummaryData;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.zalvelio.protocbuf.entity.User;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.MensesComeEntity;
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TodaySummaryData;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MensesRepository;
import cn.zalvelio.www.ezonrunning.archmvvm.widget.KcalDataCard;
import cn.zalvelio.www.ezonrunning.archmvvm.widget.OxygenDataCard;
import cn.zalvelio.www.ezonrunning.common.R;
import androidx.lifecycle.LiveData;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanGroupRace;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanResult;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.ScanCodeParser;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.KeepOneNumFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.ValueKFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.YAxisKeepOneNumFormatter;

/** Pieces of the home and data screens that run today: result codes, scanned codes, the step chart. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataPiecesTest {

    /**
     * Both factory forms and the static helpers give the same status codes: 0 for success, 1 for
     * loading, -1 for error. A loading resource carries no data, and an error keeps its message.
     */
    @Test
    public void resourceFormsShareOneMeaningOfTheStatusCodes() {
        Resource<String> ok = Resource.factory.success("steps");
        Resource<Boolean> done = Resource.ResultFactory.success(true);
        Resource<Object> loading = Resource.loading();
        Resource<String> failed = Resource.error("no network");
        assertEquals(Resource.Status.SUCCESS, ok.getStatus());
        assertEquals(0, done.getStatus());
        assertEquals(1, loading.getStatus());
        assertNull(loading.getData());
        assertEquals(-1, failed.getStatus());
        assertEquals("no network", failed.getMessage());
    }

    @Test
    public void scannedTeamCodeOpensTheTeamRace() {
        List<ScanResult> results = new ArrayList<>();
        // The parser reports through a Kotlin callback, so each lambda must return Unit. The
        // assertions read results straight away, so they need each callback to run before
        // parseScanResult returns; results then holds them in call order.
        ScanCodeParser.INSTANCE.parseScanResult("http://127.0.0.1/share?EzonGroupId=5&RaceId=9", r -> {
            results.add(r);
            return kotlin.Unit.INSTANCE;
        });
        ScanCodeParser.INSTANCE.parseScanResult("plain text", r -> {
            results.add(r);
            return kotlin.Unit.INSTANCE;
        });
        // The link's EzonGroupId and RaceId become a team-race result with code 0. Text that is
        // not a recognised link comes back unchanged with code -1.
        assertEquals(new ScanResult(0, new ScanGroupRace(5L, 9L)), results.get(0));
        assertEquals(new ScanResult(-1, "plain text"), results.get(1));
    }

    @Test
    public void weekStepChartDrawsItsColumns() {
        StepHrChartDataSet dataSet = new StepHrChartDataSet();
        // Seven daily step counts, labelled 1 to 7; only the last entry is flagged.
        int[] steps = {4200, 8000, 12500, 300, 0, 9100, 6400};
        for (int i = 0; i < steps.length; i++) {
            dataSet.dataEntityList.add(new StepHrChartDataEntity(steps[i], "" + (i + 1), i == 6));
        }
        // max is the largest of the seven counts. After drawing, drawMaxValue must be at least
        // that, so the drawn scale covers the tallest column.
        dataSet.max = 12500;
        dataSet.target = 8000;
        dataSet.needMonthDetail = true;
        dataSet.xAxisFormatter = new WeekXAxisFormatter();
        dataSet.format = new ValueKFormatter();
        StepHrChartView view = new StepHrChartView(RuntimeEnvironment.getApplication());
        view.setStepHrChartDataSet(dataSet);
        // Measure, layout and draw run on a 1080 by 600 ARGB bitmap, so onDraw works with a real
        // size instead of zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        assertTrue(dataSet.drawMaxValue >= 12500);
        // Worked formatter cases: 12500 reads as 12.5k, 3.46 keeps one decimal as 3.5, and the
        // y-axis formatter drops the decimal of a whole 7.
        assertEquals("12.5k", dataSet.format.format(12500));
        assertEquals("3.5", new KeepOneNumFormatter().format(3.46f));
        assertEquals("7", new YAxisKeepOneNumFormatter().format(7f));
    }

    @Test
    public void homeCardsShowTodaysKcalAndOxygen() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each card is set up with a parent and an inflater, given data and started before its
        // view is read. The kcal card shows 320 over 500 from the summary; the oxygen card shows
        // -- for an empty day.
        KcalDataCard kcal = new KcalDataCard();
        kcal.setup(parent, inflater);
        kcal.updateData(new TodaySummaryData(8000, 6000, 500, 320, 1200));
        kcal.start();
        OxygenDataCard oxygen = new OxygenDataCard();
        oxygen.setup(parent, inflater);
        oxygen.updateData(OxygenBPDayDataEntity.Companion.emptyDataEntity());
        oxygen.start();
        assertEquals("320/500", ((TextView) kcal.view.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("--", ((TextView) oxygen.view.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void mensesCycleOfADayComesFromTheDatabase() throws Exception {
        // Two periods for user 7, with index 0 and index 1. The queried day falls after the first
        // row's end and before the second row's start, and the repository returns the first row.
        DbTestSupport.freshDatabase();
        DaoManager.INSTANCE.getMensesComeEntityDao().insertMensesCome(new MensesComeEntity(null, 7L, 0, "20260101", "20260105", 0, 0));
        DaoManager.INSTANCE.getMensesComeEntityDao().insertMensesCome(new MensesComeEntity(null, 7L, 1, "20260129", "20260202", 0, 0));
        LiveData<MensesComeEntity> live = new MensesRepository().getMensesComeEntity(7L, "20260110");
        // The observer keeps the LiveData active while the loop polls its value.
        live.observeForever(e -> { });
        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); live.getValue() == null && wait.on(); ) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("20260101", live.getValue().getStartDate());
        assertEquals(0, live.getValue().getIndexValue());
    }

    @Test
    public void sleepWeekSummaryAveragesTheWeeksNights() throws Exception {
        // The app helper watches the application, and user id 5 goes into CodeTokenSaver before
        // the uid-5 rows are stored.
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
        DbTestSupport.freshDatabase();
        CodeTokenSaver.getInstance().setUserInfo(User.GetUserInfoResponse.newBuilder().setId(5).build());
        // Monday and Tuesday of the current week (offset 0) come from DateUtils, so both rows fall
        // inside the week that getSummary(0) summarises.
        String monday = DateUtils.getWeek(0).get(0).date;
        String tuesday = DateUtils.getWeek(0).get(1).date;
        DaoManager.INSTANCE.getSleepEntityEvalDao().insert(new SleepEvalEntity(1, 5, 0, monday + "230000", tuesday + "063000",
                8, 0, 0, 0, "", "", 0, 300, 120, 30, 80, 0));
        DaoManager.INSTANCE.getSleepEntityEvalDao().insert(new SleepEvalEntity(2, 5, 0, tuesday + "223000", tuesday + "230000",
                8, 0, 0, 0, "", "", 0, 200, 60, 0, 70, 0));
        LiveData<SleepSummaryData> summary = new SleepViewModel(RuntimeEnvironment.getApplication()).getSummary(0);
        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); summary.getValue() == null && wait.on(); ) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The asserted 90 and 250 equal the plain means of the two rows' 120 and 60 and of their
        // 300 and 200. The list holds seven entries, one per day, and the week starts on Monday.
        assertEquals(90, summary.getValue().getAvgDeepSleep());
        assertEquals(250, summary.getValue().getAvgLightSleep());
        assertEquals(30, summary.getValue().getAvgWakeupSleep());
        assertEquals(7, summary.getValue().getList().size());
        assertEquals(monday, summary.getValue().getStartDate());
    }

    @Test
    public void dailyStepsOfTheRangeComeKeyedByDay() throws Exception {
        // Three phone step days for user 5. The third lies after the range asked for, so only the
        // two inside come back, keyed by their date strings.
        DbTestSupport.freshDatabase();
        DaoManager.INSTANCE.getHistoryPhoneDayStepDao().savePhoneDaySteps(Arrays.asList(
                new HistoryPhoneDayStepEntity("20260301", 4200, "5"), new HistoryPhoneDayStepEntity("20260302", 9100, "5"),
                new HistoryPhoneDayStepEntity("20260320", 800, "5")));
        LiveData<Map<String, IValueGetable>> days = new DayDataViewModel(RuntimeEnvironment.getApplication())
                .loadSportData("20260301", "20260307", "5");
        days.observeForever(m -> { });
        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); days.getValue() == null && wait.on(); ) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, days.getValue().size());
        assertEquals(9100, ((HistoryPhoneDayStepEntity) days.getValue().get("20260302")).getStep());
    }

    @Test
    public void homeHeartRateCardGetsTheLatestDayFromTheDatabase() throws Exception {
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
        DbTestSupport.freshDatabase();
        CodeTokenSaver.getInstance().setUserInfo(User.GetUserInfoResponse.newBuilder().setId(8).build());
        // Two heart-rate days for user 8; the view model must report the later date and its value
        // of 58, not the first row.
        DaoManager.INSTANCE.getHrDayDataEntityDao().saveDayDataList(Arrays.asList(
                new HRDayDataEntity(null, 61, "60,62", "8", "20260310", 1L, "", 0),
                new HRDayDataEntity(null, 58, "57,59", "8", "20260311", 2L, "", 0)));
        // No observer is attached here; the loop polls the value of getHeartRateDay while idling
        // the looper.
        MainViewModel home = new MainViewModel(RuntimeEnvironment.getApplication());
        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); home.getHeartRateDay().getValue() == null && wait.on(); ) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("20260311", home.getHeartRateDay().getValue().getDate());
        assertEquals(Integer.valueOf(58), home.getHeartRateDay().getValue().getValue());
    }

    @Test
    public void indicatorWeeksHoldTheStoredDays() throws Exception {
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
        DbTestSupport.freshDatabase();
        CodeTokenSaver.getInstance().setUserInfo(User.GetUserInfoResponse.newBuilder().setId(9).build());
        // Today in the yyyyMMdd form the rows use; the US locale keeps the digits ASCII.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        IndicatorDayEntity day = new IndicatorDayEntity();
        day.setDate(today);
        day.setUid("9");
        day.setVo2_value(48.5f);
        DaoManager.INSTANCE.getIndicatorDayEntityDao().insertIndicatorDay(day);
        IndicatorViewModel model = new IndicatorViewModel(RuntimeEnvironment.getApplication());
        // Type 0 is requested before observing. The single stored day gives one week whose map
        // holds that day's VO2 value of 48.5, compared with a tolerance of 0.001.
        model.loadIndicatorsOfType(0);
        model.getIndicatorStructs().observeForever(l -> { });
        for (stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait(); model.getIndicatorStructs().getValue() == null && wait.on(); ) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        List<IndicatorStruct> weeks = model.getIndicatorStructs().getValue();
        assertEquals(1, weeks.size());
        assertEquals(48.5f, weeks.get(0).getMap().get(today).getVo2_value(), 0.001f);
    }
}
