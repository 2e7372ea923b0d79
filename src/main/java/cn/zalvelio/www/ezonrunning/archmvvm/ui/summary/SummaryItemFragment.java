/*
 * Shows one period's sport summary: a bar chart of per-slot values, a grid of totals, and an
 * optional entry to a monthly report. The owner passes the time type, sport type and date list to
 * updateData. If the view exists and something changed, initData calls notifyChart, which starts a
 * DAO load. The load's callback runs setupData, which builds the chart data set and the totals,
 * caches them, and posts them to a main-looper Handler that draws them. prepareData also posts the
 * period start, so the month report entry is shown or hidden. A new sport type emitted by the
 * injected IntValueViewModel re-runs the same path.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;
import cn.zalvelio.www.ezonrunning.di.component.SummaryComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.data.SummaryCacheManager;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.ezonrunning.ui.adapter.SportInfoAdapter;
import cn.zalvelio.www.ezonrunning.ui.entity.SportInfo;
import cn.zalvelio.www.ezonrunning.ui.entity.SummaryCache;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataValueKFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultXAxisFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.IntDataTextFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.ValueKFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;

import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.data.DateHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

public class SummaryItemFragment extends BaseFragment {

    private SportInfoAdapter adapter = null;
    private Handler mHandler = null;
    /**
     * Set in initView from the cached token and used as the user key for the totals query in
     * prepareData.
     */
    private String userId = "";
    /**
     * The current period's dates, copied in by updateData; the first and last entries give the
     * query range and the cache key.
     */
    private List<DateHolder> list = new ArrayList<>();
    private int sportType = SportConstants.TYPE_RUN;

    /**
     * Time types, compared against timeType and passed as type to notifyChart and setupData.
     */
    static final int WEEK_TYPE = 0;
    static final int MONTH_TYPE = 1;
    static final int YEAR_TYPE = 2;
    static final int TOTAL_TYPE = 3;

    private static final int MSG_UPDATE_UI = 0;
    private static final int MSG_MONTH_REPORT = 1;
    /**
     * Assigned only in updateData; it stays WEEK_TYPE (0) until then.
     */
    private int timeType;

    @BindView(R.id.hr_chart_view)
    StepHrChartView hrChartView;

    @BindView(com.zalvelio.health.android.R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.tv_month_report)
    TextView tv_month_report;

    @BindView(R.id.parent_month_report)
    FrameLayout parent_month_report;

    @Inject
    IntValueViewModel viewModel;

    private String shareDesc = "";
    /**
     * Parses yyyyMMdd strings, such as the period start used in updateMonthReportUI.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * @param type       类型
     * @param dateHolder 日期信息
     */
    private void initChart(int type, List<DateHolder> dateHolder) {
        notifyChart(type, dateHolder);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.item_summary;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come before the observer at the end of initView, which reads viewModel.
        SummaryComponentImpl.builder().deviceViewModelModule(new DeviceViewModelModule(this))
                .build()
                .inject(this);

        hrChartView.setCanTouch(true);
        // setupData divides heart-rate values by 60, so that axis is labelled min; every other
        // sport uses km.
        hrChartView.setYAxisUnitText(sportType == SportConstants.TYPE_HEART_RATE ? "min" : "km");
        hrChartView.setDrawDefaultBg(false);
        hrChartView.setCanInterceptTouch(false);
        hrChartView.setDrawBgChart(false);
        hrChartView.setNeedYAxisLine(false);
        hrChartView.setStepChart(true);
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SportInfoAdapter(getContext());
        recycleview.setAdapter(adapter);
        userId = UserCacheManager.getInstance().getToken();
        // The Handler runs on the main looper, so views are updated on the main thread whatever
        // thread sends the messages.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_UI:
                        // The unit is set again here because sportType may have changed since
                        // initView.
                        hrChartView.setYAxisUnitText(sportType == SportConstants.TYPE_HEART_RATE ? "min" : "km");
                        if (adapter != null) {
                            UIObject mUIObject = (UIObject) msg.obj;
                            hrChartView.setStepHrChartDataSet(mUIObject.getStepHrChartDataSet());
                            hrChartView.animData();
                            adapter.updateItems(mUIObject.getSportInfos());
                        }
                        break;
                    // The payload is the period start string that prepareData posts.
                    case MSG_MONTH_REPORT:
                        String date = (String) msg.obj;
                        if (!TextUtils.isEmpty(date)) {
                            updateMonthReportUI(date);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        EZLog.d("setProgress :initData");
        // Draws nothing until updateData has supplied dates, because initData skips an empty list.
        initData();

        // The observer reloads only when the emitted type differs from the current one, so a
        // repeated value causes no query.
        viewModel.getValue().observe(this, (Integer integer) -> {
            if (sportType != integer) {
                sportType = integer;
                initData();
            }
        });
    }

    private void initData() {
        // The guard keeps notifyChart from reading the first and last entries of an empty list.
        if (list.size() > 0) {
            initChart(timeType, list);
        }
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Dropping queued messages stops the chart and list updates from running after the
            // views are gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * @param listsize   图表数值
     * @param type       类型
     * @param dateHolder 日期信息
     */
    private void setupData(List<Integer> listsize, int type, String key, List<DateHolder> dateHolder, List<String> xdata) {
        // Turns per-slot values into chart entries, builds the totals grid, caches both under key
        // and posts them for drawing.
        Vector<SportInfo> sportInfos = new Vector<>();
        sportInfos.addAll(prepareData(dateHolder));
        EZLog.d("setProgress :setupData " + " dateHolders :" + dateHolder + " , sportDatas :" + sportInfos);
        StepHrChartDataSet dataSet = new StepHrChartDataSet();
        List<StepHrChartDataEntity> list = new ArrayList<>();
        int index = 0;
        float mx = 0;
        for (int i = 0; i < listsize.size(); i++) {
            // For heart rate y is the value divided by 60. For example, 120, 300 and 90 become 2,
            // 5 and 1.5. The max is 5 at index 1, and that entry is marked selected.
            float y = sportType == SportConstants.TYPE_HEART_RATE ? listsize.get(i) / 60f : listsize.get(i);
            // A strict comparison keeps the first slot when several share the max.
            if (mx < y) {
                index = i;
                mx = y;
            }
            mx = Math.max(mx, y);
            // TOTAL_TYPE labels bars with the map key parsed as an int, which drops leading zeros;
            // the other types number slots from 1.
            list.add(new StepHrChartDataEntity(y, type == TOTAL_TYPE ? "" + Integer.parseInt(xdata.get(i)) : "" + (i + 1), false));
        }
        // For heart rate, a zero max becomes 4. An odd integer part is rounded up to even, so 5
        // becomes 6 and scaleValue is 3. Only the integer part is checked, so 4.5 stays 4.5 while
        // 5.5 becomes 6.
        if (sportType == SportConstants.TYPE_HEART_RATE) {
            if (mx == 0) {
                mx = 4;
            } else {
                int resetMx = (int) mx;
                if (resetMx % 2 != 0) {
                    mx = resetMx + 1;
                }
            }
        }
        list.get(index).isSelect = true;
        dataSet.dataEntityList = list;
        dataSet.max = mx;
        dataSet.min = 0;
        // Non-heart-rate steps are fixed: 2000 for week or month and 20000 otherwise. This test
        // reads the timeType field, not the type parameter.
        dataSet.scaleValue = sportType == SportConstants.TYPE_HEART_RATE ? mx / 2 : timeType == WEEK_TYPE || timeType == MONTH_TYPE ? 2000 : 20000;
        dataSet.lineNum = 3;
        dataSet.needMonthDetail = timeType != MONTH_TYPE;
        // In the total view the bar width is capped at a ninth of the screen width.
        dataSet.maxChartWidth = timeType == TOTAL_TYPE ? DeviceUtils.getScreenWidth(requireContext()) / 9 : 0;
        dataSet.format = sportType == SportConstants.TYPE_HEART_RATE ? new DefaultFormatter(true) : new ValueKFormatter("");
        dataSet.dataFormatter = sportType == SportConstants.TYPE_HEART_RATE ? new IntDataTextFormatter() : new DataValueKFormatter();
        dataSet.xAxisFormatter = type == WEEK_TYPE ? new WeekXAxisFormatter() : new DefaultXAxisFormatter();
        // The key is the start and end dates joined, as built in notifyChart.
        SummaryCacheManager.getInstance().put(key, new SummaryCache(sportInfos, dataSet));
        EZLog.d("setProgress :SummaryCacheManager.getInstance().put");
        updateUI(dataSet, sportInfos);
    }

    private Vector<SportInfo> prepareData(List<DateHolder> dateHolders) {
        // Dates are yyyyMMdd strings, so the substring below takes the MM part of the start.
        String startTime = dateHolders.get(0).date;
        String endTime = dateHolders.get(dateHolders.size() - 1).date;
        // The result is read by position: 0 duration, 1 distance (average heart rate for the
        // heart-rate type), 2 kcal, 3 heart rate, 4 pace or speed, 5 step rate.
        List<Long> datas = DaoManager.getSportMovementEntityDao().queryTimeMetersKcal(userId, sportType, startTime, endTime);
        String month = startTime.substring(4, 6);
        String duration = datas.get(0) == 0 ? "---" : DateUtils.convertTime(datas.get(0).intValue());
        String distance = datas.get(1) == 0 ? "---" : NumberUtils.formatKeepTwoNumber(datas.get(1).intValue()) + " " + getResources().getString(R.string.distance_unit);
        // Minutes are rounded up; for example, 61 gives ceil(1.0167) = 2.
        String durationMinute = datas.get(0) == 0 ? "---" : String.valueOf((int) Math.ceil(datas.get(0).intValue() / 60f));
        // Kept in shareDesc so the month report click can pass it as share text.
        shareDesc = getString(R.string.name_month_run_tip, UserCacheManager.getInstance().getNickName(), month, distance, durationMinute);
        EZLog.d("setProgress prepareData startTime :" + startTime + ",endTime :" + endTime + ", datas:" + datas);
        Vector<SportInfo> sportInfos = new Vector<>();
        sportInfos.add(new SportInfo(getResources().getString(R.string.text_duration), duration, getColorResIdFromAttr(R.attr.ic_time)));

        // Grid size by sport: running has six cells, treadmill five, heart rate three, and any
        // other type only duration and kcal.
        if (sportType == SportConstants.TYPE_RUN || sportType == SportConstants.TYPE_TREADMILL) {
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_distance), distance, "", getColorResIdFromAttr(R.attr.ic_distance)));
        } else if (sportType == SportConstants.TYPE_HEART_RATE) {
            String hr = datas.get(1) == 0 ? "---" : datas.get(1).intValue() + " " + getResources().getString(R.string.bpm_unit);
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_hr), hr, getColorResIdFromAttr(R.attr.ic_hr)));
        }

        sportInfos.add(new SportInfo(getResources().getString(R.string.text_kcal), datas.get(2) == 0 ? "---" : datas.get(2).intValue() + " " + getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));
        if (sportType == SportConstants.TYPE_RUN) {
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_hr), datas.get(3) == 0 ? "---" : datas.get(3).intValue() + " " + getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_pace), datas.get(4) == 0 ? "---" : FormatUtils.formatPaceLong(datas.get(4)), getColorResIdFromAttr(R.attr.ic_pace)));
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_step_num), datas.get(5) == 0 ? "---" : datas.get(5).intValue() + " " + getResources().getString(R.string.spm_unit), getColorResIdFromAttr(R.attr.ic_step)));
        } else if (sportType == SportConstants.TYPE_TREADMILL) {
            String hrUnit = datas.get(3) == 0 ? "" : getResources().getString(R.string.bpm_unit);
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_hr), datas.get(3) == 0 ? "---" : datas.get(3).intValue() + " " + hrUnit, getColorResIdFromAttr(R.attr.ic_hr)));
            // The stored speed is divided by 10 for display, so 105 shows as 10.5 km/h.
            sportInfos.add(new SportInfo(getResources().getString(R.string.text_speed), datas.get(4) == 0 ? "---" : NumberUtils.formatKeepOneNumber(datas.get(4) / 10f) + " " + "km/h", getColorResIdFromAttr(R.attr.ic_pace)));
        }

        // Each summary build posts its start date, so the report entry follows the period
        // currently shown.
        mHandler.obtainMessage(MSG_MONTH_REPORT, startTime).sendToTarget();
        return sportInfos;
    }

    /**
     * 更新月报
     *
     * @param startTime 开始时间，如20181201
     */
    private void updateMonthReportUI(String startTime) {
        boolean isShow = false;
        // Only the month view of running can show the report entry.
        if (timeType == MONTH_TYPE && sportType == SportConstants.TYPE_RUN) {
            try {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(new Date());

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(simpleDateFormat.parse(startTime));

                Calendar calendarReportStart = Calendar.getInstance();
                calendarReportStart.setTime(simpleDateFormat.parse("20181201"));

                //月报开始时间在2018/12/01到当前月份之间并且不能是当前月份
                isShow = (calendarStart.getTimeInMillis() >= calendarReportStart.getTimeInMillis() && calendarStart.getTimeInMillis() <= calendarEnd.getTimeInMillis()) && (calendarStart.get(Calendar.MONTH) != calendarEnd.get(Calendar.MONTH) || calendarStart.get(Calendar.YEAR) != calendarEnd.get(Calendar.YEAR));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        boolean finalIsShow = isShow;
        runOnUiThread(() -> {
            parent_month_report.setVisibility(finalIsShow ? View.VISIBLE : View.GONE);
            // The click opens the month's report page, built from the token and start date, titled
            // with the nickname, and shares the latest shareDesc.
            parent_month_report.setOnClickListener(v -> {
                EventClickManager.trackMonthReportStatisticsClick();
                WebActivity.start(getContext(), ApiEndpoints.buildMonthReportUrl(UserCacheManager.getInstance().getToken(), startTime), UserCacheManager.getInstance().getNickName() + getString(R.string.de_sport_report), shareDesc);
            });
        });
    }

    private void updateUI(StepHrChartDataSet stepHrChartDataSet, Vector<SportInfo> sportInfos) {
        EZLog.d("setProgress :updateUI :" + this + ", sportData :" + sportInfos);
        Message msg = mHandler.obtainMessage(MSG_UPDATE_UI, new UIObject(stepHrChartDataSet, sportInfos));
        // The message is delayed by 10 ms and then drawn on the main looper.
        mHandler.sendMessageDelayed(msg, 10);
    }

    private void notifyChart(final int type, List<DateHolder> dateHolder) {
        String startDate = dateHolder.get(0).date;
        String endDate = dateHolder.get(dateHolder.size() - 1).date;
        // A period's start and end strings joined together form the cache key used in setupData.
        String key = startDate + endDate;
        switch (type) {
            case WEEK_TYPE:
            case MONTH_TYPE:
                // Week and month views load one value per day in the range. Year loads per-month
                // values for the year of the first date, or the current year if the list is empty.
                // Total loads a map whose keys become bar labels in the map's iteration order.
                DaoManager.getSportMovementEntityDao().loadDailyValues(UserCacheManager.getInstance().getToken(), startDate, endDate, sportType, (List<Integer> t) -> {
                    setupData(t, type, key, dateHolder, null);
                });
                break;
            case YEAR_TYPE:
                String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                String option = list.size() > 0 ? list.get(0).year : year;
                DaoManager.getSportMovementEntityDao().loadMonthValues(UserCacheManager.getInstance().getToken(), option, sportType, (List<Integer> t) -> {
                    setupData(t, type, key, dateHolder, null);
                });
                break;
            case TOTAL_TYPE:
                DaoManager.getSportMovementEntityDao().loadYearMap(UserCacheManager.getInstance().getToken(), sportType, (Map<String, Integer> t) -> {
                    List<Integer> newT = new ArrayList<>();
                    List<String> xdata = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : t.entrySet()) {
                        xdata.add(entry.getKey());
                        newT.add(entry.getValue());
                    }
                    setupData(newT, type, key, dateHolder, xdata);
                });
                break;
            default:
                break;
        }
    }

    /**
     * With a view present, this reloads only if the time type, sport type or any date differs.
     * Without a view it only stores the values, and initView's initData draws them later.
     */
    void updateData(int timeType, int sportType, List<DateHolder> list) {
        if (getView() != null) {
            boolean refresh = false;
            if (this.timeType != timeType) {
                refresh = true;
            }
            if (this.sportType != sportType) {
                refresh = true;
            }
            // Lists of equal size are compared entry by entry with DateHolder.compareTo; any size
            // difference forces a refresh.
            if (list.size() == this.list.size()) {
                for (int i = 0; i < this.list.size(); i++) {
                    if (!this.list.get(i).compareTo(list.get(i))) {
                        refresh = true;
                        break;
                    }
                }
            } else {
                refresh = true;
            }
            if (refresh) {
                this.list.clear();
                this.list.addAll(list);
                this.timeType = timeType;
                this.sportType = sportType;
                initData();
            }
        } else {
            this.list.clear();
            this.list.addAll(list);
            this.timeType = timeType;
            this.sportType = sportType;
        }
    }

    /**
     * Pairs the chart data set with the info list so both travel in one Message.
     */
    private class UIObject {
        private Vector<SportInfo> sportInfos;
        private StepHrChartDataSet stepHrChartDataSet;

        UIObject(StepHrChartDataSet stepHrChartDataSet, Vector<SportInfo> sportInfos) {
            this.stepHrChartDataSet = stepHrChartDataSet;
            this.sportInfos = sportInfos;
        }

        Vector<SportInfo> getSportInfos() {
            return sportInfos;
        }

        StepHrChartDataSet getStepHrChartDataSet() {
            return stepHrChartDataSet;
        }
    }
}
