/*
 * Shows a week of step, calorie and heart-rate bars in three StepHrChartView charts, and opens a
 * landscape view when a chart is tapped. initView reads the isPhone argument, injects
 * DayDataViewModel and registers for user-info callbacks. onUserInfo then calls updateData, which
 * queries the week range through the view model and refills one reusable data set and entry list
 * per chart. In phone mode, steps come from loadSportData and the calorie chart is hidden.
 * Otherwise loadStepData feeds both the step and calorie charts.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.IValueGetable;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import cn.zalvelio.www.ezonrunning.di.component.LandscapeDataInjector;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.ValueKFormatter;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.data.DateHolder;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DailyDataFragment extends BaseFragment implements UserCacheManager.UserInfoListener {

    @Inject
    DayDataViewModel viewModel;

    @BindView(R.id.step_chart_view)
    StepHrChartView step_chart_view;

    @BindView(R.id.hr_chart_view)
    StepHrChartView hr_chart_view;

    @BindView(R.id.kcal_chart_view)
    StepHrChartView kcal_chart_view;

    @BindView(R.id.parent_kcal)
    LinearLayout parent_kcal;

    @BindView(com.zalvelio.health.android.R.id.parent_hr)
    LinearLayout parent_hr;

    @BindView(R.id.tv_no_hr)
    View tv_no_hr;

    /**
     * Read from the "isPhone" argument; it picks the step data source and is passed on to
     * LandscapeStepHrDataActivity on a tap.
     */
    private boolean isPhone = false;
    /**
     * Step target last applied to stepDataSet; onUserInfo compares against it to decide whether
     * only the target line needs redrawing.
     */
    private int lastTarget;
    private int lastKcalTarget;
    /**
     * Set from UserCacheManager's token in initStepChart and used as the user key for each query.
     * While it is null, any non-null onUserInfo response triggers a full reload.
     */
    private String currUserId;

    /**
     * Each chart keeps one data set and one entry list across reloads. The fill methods clear the
     * list and assign it into the set, so the chart holds the same list object that the next
     * reload empties.
     */
    private StepHrChartDataSet stepDataSet = new StepHrChartDataSet();
    private StepHrChartDataSet kcalDataSet = new StepHrChartDataSet();
    private List<StepHrChartDataEntity> stepDataEntityList = new ArrayList<>();
    private List<StepHrChartDataEntity> kcalDataEntityList = new ArrayList<>();

    private StepHrChartDataSet hrDataSet = new StepHrChartDataSet();
    private List<StepHrChartDataEntity> hrDataEntityList = new ArrayList<>();


    /**
     * Builds one entry per date in list, looked up in the map by DateHolder.date, and returns the
     * largest step value. Missing dates and indexes past dayIndex become 0, and only the entry at
     * dayIndex gets the true flag. Example: with dayIndex 3 and five dates, the entry at index 4
     * is 0 whatever its data. An empty list gives no entries and returns 0.
     */
    private int fillDataDeviceStepEntity(StepHrChartDataSet dataSet, Map<String, StepDayDataEntity> entityMap, List<StepHrChartDataEntity> dataEntityList, List<DateHolder> list, int dayIndex) {
        dataEntityList.clear();
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            // The checkValue result is cast to int, which drops any fractional part.
            StepDayDataEntity value = entityMap.get(list.get(i).date);
            // 只把今天以前的数据显示出来，当前是第3个，就只显示0，1，2，3
            int val = value != null && i <= dayIndex ? (int) NumberUtils.checkValue(value.getValue()) : 0;
            max = Math.max(max, val);
            dataEntityList.add(new StepHrChartDataEntity(val, list.get(i).day, i == dayIndex));
        }
        dataSet.dataEntityList = dataEntityList;
        dataSet.lineNum = 5;
        return max;
    }

    /**
     * Does the same walk as fillDataDeviceStepEntity but reads getKcal, so both device-mode charts
     * come from one StepDayDataEntity map.
     */
    private int fillDataDeviceStepEntityKcal(StepHrChartDataSet dataSet, Map<String, StepDayDataEntity> entityMap, List<StepHrChartDataEntity> dataEntityList, List<DateHolder> list, int dayIndex) {
        dataEntityList.clear();
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            StepDayDataEntity value = entityMap.get(list.get(i).date);
            // 只把今天以前的数据显示出来，当前是第3个，就只显示0，1，2，3
            int val = value != null && i <= dayIndex ? (int) NumberUtils.checkValue(value.getKcal()) : 0;
            max = Math.max(max, val);
            dataEntityList.add(new StepHrChartDataEntity(val, list.get(i).day, i == dayIndex));
        }
        dataSet.dataEntityList = dataEntityList;
        dataSet.lineNum = 5;
        return max;
    }

    // 返回这个dataEntityList的最大值
    private int fillDataEntity(StepHrChartDataSet dataSet, Map<String, IValueGetable> entityMap, List<StepHrChartDataEntity> dataEntityList, List<DateHolder> list, int dayIndex) {
        dataEntityList.clear();
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            // getEntityValue is checked for null before it is unboxed, so a record without a value
            // counts as 0 instead of throwing.
            IValueGetable value = entityMap.get(list.get(i).date);
            // 只把今天以前的数据显示出来，当前是第3个，就只显示0，1，2，3
            int val = value != null && i <= dayIndex && value.getEntityValue() != null ? value.getEntityValue() : 0;
            max = Math.max(max, val);
            dataEntityList.add(new StepHrChartDataEntity(val, list.get(i).day, i == dayIndex));
        }
        dataSet.dataEntityList = dataEntityList;
        dataSet.lineNum = 5;
        return max;

    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        if (titleTopBar != null){
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
            titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));;
            titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));;
            titleTopBar.setTitle(getString(R.string.daily));
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        }
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_daily_data;
    }


    /**
     * Injection runs before the listener is added, so viewModel is already set when any onUserInfo
     * callback reaches updateData.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            isPhone = getArguments().getBoolean("isPhone", false);
        }

        step_chart_view.setDrawBgChart(false);
        step_chart_view.setStepChart(true);

        kcal_chart_view.setDrawBgChart(false);
        kcal_chart_view.setStepChart(true);

        hr_chart_view.setStepChart(false);

        LandscapeDataInjector.builder().module(new FragmentHostModule(this)).build().inject(this);
        UserCacheManager.getInstance().addUserInfoListener(true, this);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initView, so no callback reaches updateData after the
        // views are torn down.
        UserCacheManager.getInstance().removeUserInfoListener(this);
        super.onDestroyView();
    }

    /**
     * Step and kcal taps pass true and say whether kcal was tapped; the heart-rate tap passes
     * false, false. Example: tapping kcal_chart_view calls show(context, true, true, isPhone).
     */
    @OnClick({R.id.step_chart_view,R.id.kcal_chart_view,R.id.hr_chart_view})
    public void onClick(View view){
        if(view.getId() == R.id.step_chart_view || view.getId() == R.id.kcal_chart_view){
            LandscapeStepHrDataActivity.show(getContext(),true,view.getId() == R.id.kcal_chart_view,isPhone);
        }else if(view.getId() == R.id.hr_chart_view){
            LandscapeStepHrDataActivity.show(getContext(),false,false,isPhone);
        }
    }

    /**
     * Returns early when no user info is cached, which leaves currUserId and both targets
     * unchanged. Otherwise it records them and queries from the first to the last date of
     * DateUtils.getWeek.
     */
    private void initStepChart() {

        if (UserCacheManager.getInstance().getUserInfo() == null) {
            return;
        }
        currUserId = UserCacheManager.getInstance().getToken();
        lastTarget = UserCacheManager.getInstance().getUserInfo().getSettings().getTargetSteps();
        lastKcalTarget = UserCacheManager.getInstance().getUserInfo().getSettings().getTargetKcals();
        final List<DateHolder> dateHolders = DateUtils.getWeek();

        final int dayIndex  = getTodayWeekIndex();

        String begin = dateHolders.get(0).date;
        String end = dateHolders.get(dateHolders.size() - 1).date;

        EZLog.d("queryRangeDayStep onChanged::getUserId：" + currUserId);
        if (isPhone) {
            parent_kcal.setVisibility(View.GONE);
            viewModel.loadSportData(begin, end, currUserId).observe(this, (Map<String, IValueGetable> value) -> postRunable(() -> {

                stepDataSet.max = fillDataEntity(stepDataSet, value, stepDataEntityList, dateHolders,dayIndex);
                stepDataSet.min = 0;
                stepDataSet.target = lastTarget;
                stepDataSet.format = new ValueKFormatter();
                step_chart_view.setStepHrChartDataSet(stepDataSet);
                step_chart_view.animData();

            }, 100L));

        } else {
            parent_kcal.setVisibility(View.VISIBLE);
            parent_hr.setVisibility(View.VISIBLE);
            // Device mode derives both the step and kcal charts from one emitted map, so their
            // bars always come from the same data.
            viewModel.loadStepData(begin, end, currUserId).observe(this
                    , (Map<String, StepDayDataEntity> value) -> postRunable(() -> {

                        stepDataSet.max = fillDataDeviceStepEntity(stepDataSet, value, stepDataEntityList, dateHolders, dayIndex);

                        stepDataSet.min = 0;
                        stepDataSet.target = lastTarget;
                        stepDataSet.format = new ValueKFormatter();
                        step_chart_view.setStepHrChartDataSet(stepDataSet);
                        step_chart_view.animData();

                        kcalDataSet.max = fillDataDeviceStepEntityKcal(kcalDataSet, value, kcalDataEntityList, dateHolders, dayIndex);
                        kcalDataSet.min = 0;
                        kcalDataSet.target = lastKcalTarget;
                        kcalDataSet.format = new ValueKFormatter();
                        kcal_chart_view.setStepHrChartDataSet(kcalDataSet);
                        kcal_chart_view.animData();
                    }, 100L));

        }
    }

    // 今天固定为一周数据中的最后一项
    private int getTodayWeekIndex() {
        return 6;
    }

    /**
     * Reads currUserId as initStepChart last set it, so it depends on updateData's order. If
     * initStepChart returned early, the previous id is used.
     */
    private void initHrChart() {
        final List<DateHolder> dateHolders = DateUtils.getWeek();
        final int dayIndex = getTodayWeekIndex();
        EZLog.d("initHrChart >>>" + dateHolders + ",dayIndex :" + dayIndex);

        String begin = dateHolders.get(0).date;
        String end = dateHolders.get(dateHolders.size() - 1).date;

        viewModel.loadHeartRateData(begin, end, currUserId).observe(this, (Map<String, IValueGetable> value) -> postRunable(() -> {

            // This sums hrDataEntityList after it is refilled with the new values.
            fillDataEntity(hrDataSet, value, hrDataEntityList, dateHolders,dayIndex);
            // The total only decides the no-data hint. Example: with no devices and every day 0,
            // the hint is shown; one nonzero day or any device hides it.
            int count = 0;
            for (int i = 0; i < hrDataEntityList.size(); i++) {
                count += hrDataEntityList.get(i).value;
            }
            if (DevicesManager.getInstance().getDevices().size() == 0 && count == 0) {
                tv_no_hr.setVisibility(View.VISIBLE);
            } else {
                tv_no_hr.setVisibility(View.GONE);
            }

            // The axis is fixed at 30 to 230 instead of using fillDataEntity's returned max, so
            // every week shares one scale.
            hrDataSet.max = 230;
            hrDataSet.min = 30;
            hr_chart_view.setStepHrChartDataSet(hrDataSet);
            hr_chart_view.animData();

        }, 100L));

    }

    /**
     * Steps run first so that currUserId and the targets are fresh before the heart-rate query
     * reads currUserId.
     */
    private void updateData() {
        initStepChart();
        initHrChart();
    }

    /**
     * An id that differs from currUserId reloads everything; while currUserId is null this always
     * holds, because String.valueOf never returns null. For the same user, a changed step target
     * only redraws the target line. A null response, or a change to the kcal target alone, does
     * nothing.
     */
    @Override
    public void onUserInfo(User.GetUserInfoResponse response) {
        EZLog.d("queryRangeDayStep onUserInfo：" + (response != null ? response.getId(): "null") + ", currUserId :" + currUserId);
        if(response != null && !String.valueOf(response.getId()).equals(currUserId)){
            EZLog.d("queryRangeDayStep ta :" + (lastTarget == response.getSettings().getTargetSteps()));
            updateData();
        } else if(response != null && lastTarget != response.getSettings().getTargetSteps()){
            lastTarget = response.getSettings().getTargetSteps();
            postRunable(DailyDataFragment.this::updateTarget, 0L);
        }
    }

    /**
     * Keeps the current bars and replaces only the step target before animating again.
     */
    private void updateTarget(){
        stepDataSet.target = lastTarget;
        step_chart_view.setStepHrChartDataSet(stepDataSet);
        step_chart_view.animData();
    }
}
