/*
 * Shows a landscape chart of one month's daily values (steps, calories or heart rate) and lets the
 * user drill into a single day by clicking a bar. A ViewSwitcher flips between the month page and
 * a day page, which holds either an hourly step bar chart or a per-minute heart-rate line chart.
 * The outer fields year, month and day are shared state: the month helper and the day helpers each
 * read and change them. Month data arrives asynchronously through LiveData from the injected view
 * model, while day data is read directly from the DAO. initView must inject the view model before
 * the month helper's initData runs, because loading the month calls it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.IValueGetable;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;
import cn.zalvelio.www.ezonrunning.common.FloatViewCreator;
import cn.zalvelio.www.ezonrunning.di.component.LandscapeDataInjector;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartTouchView;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartView;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.HourFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.ValueKFormatter;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.common.PageEventer;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LandscapeStepHrDataActivity extends BaseActivity implements StepHrChartView.OnTouchChartListener {

    /**
     * Intent extra keys. KEY_TargetDate carries a yyyyMMdd string, and initData only parses it
     * when it is exactly 8 characters long.
     */
    private static final String KEY_ISStep = "isStep";
    private static final String KEY_ISStep_kcal = "isStep_kcal";
    private static final String KEY_ISPhone = "isPhone";
    private static final String KEY_TargetDate = "KEY_TargetDate";

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(com.zalvelio.health.android.R.id.view_switcher)
    ViewSwitcher view_switcher;
    @BindView(R.id.tv_data_value)
    TextView tvDataValue;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Shared by the month helper and both day helpers. month is 1-based (Calendar.MONTH + 1). day
     * is set only by a day helper's loadData, pre or next.
     */
    protected int month;
    protected int year;
    private int day;
    /**
     * isStepChart picks steps or heart rate. isStepChartKcal shows calories instead of steps.
     * isPhoneData loads sport data instead of step data. The two flags also turn off drill-down in
     * onClickChart.
     */
    private boolean isStepChart;
    private boolean isStepChartKcal;
    private boolean isPhoneData;

    private MonthChartViewDatar monthChartViewDatar;
    /**
     * Either DayStepChartViewDatar or DayHrChartViewDatar, chosen once in initView from
     * isStepChart.
     */
    private BaseChartViewDatar dayChartViewDatar;

    @BindView(R.id.chart_view)
    StepHrChartView month_chart_view;
    @BindView(R.id.day_chart_view)
    StepHrChartView day_step_chart_view;
    @BindView(R.id.parent_day_chart_view)
    View parent_day_chart_view;
    @BindView(R.id.parent_day_hr_view)
    View parent_day_hr_view;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.iv_pre_month)
    View iv_pre_month;
    @BindView(R.id.iv_next_month)
    View iv_next_month;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;

    @Inject
    DayDataViewModel viewModel;
    @BindView(R.id.multiChart)
    MultiLineChartView multiChart;
    @BindView(R.id.multiChartTouch)
    MultiLineChartTouchView multiChartTouch;

    /**
     * Loaded once in initAnimation and reused for every page flip in topIn.
     */
    private Animation topInAnim;
    private Animation downOutAnim;
    private Animation downInAnim;
    private Animation topOutAnim;

    private void initAnimation() {
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_in);
        downOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_out);
        downInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_out);
    }

    /**
     * The switcher has two pages. When the day container is the next view, the month page is the
     * one on screen. Every month/day branch in this activity relies on this test.
     */
    private boolean isMonthPage() {
        return view_switcher.getNextView() == parent_day_chart_view;
    }

    /**
     * A value of zero is shown as "---", so a real zero and a day with no data look the same.
     */
    private void setDataValue(int value) {
        tvDataValue.setText(value == 0 ? "---" : value + "");
    }

    /**
     * Passes no target date, so initData opens on the current month and today's day.
     */
    public static void show(Context context, boolean isStep, boolean isStep_kcal, boolean isPhone) {
        Intent intent = new Intent(context, LandscapeStepHrDataActivity.class);
        intent.putExtra(KEY_ISStep, isStep);
        intent.putExtra(KEY_ISStep_kcal, isStep_kcal);
        intent.putExtra(KEY_ISPhone, isPhone);
        context.startActivity(intent);
    }

    public static void show(Context context, boolean isStep, boolean isStep_kcal, boolean isPhone, String targetDate) {
        Intent intent = new Intent(context, LandscapeStepHrDataActivity.class);
        intent.putExtra(KEY_ISStep, isStep);
        intent.putExtra(KEY_ISStep_kcal, isStep_kcal);
        intent.putExtra(KEY_ISPhone, isPhone);
        // An empty or null date adds no extra, which behaves the same as the first overload.
        if (!TextUtils.isEmpty(targetDate)) {
            intent.putExtra(KEY_TargetDate, targetDate);
        }
        context.startActivity(intent);
    }

    /**
     * true goes back to the month page with showPrevious and shows the close icon. false moves to
     * the day page with showNext and shows the up-arrow icon. The listener is set on the incoming
     * animation, so its callback runs after the new page has finished sliding in.
     */
    private void topIn(boolean isTopIn, Animation.AnimationListener animationListener) {
        if (isTopIn) {
            topInAnim.setAnimationListener(animationListener);
            view_switcher.setInAnimation(topInAnim);
            view_switcher.setOutAnimation(downOutAnim);
            view_switcher.showPrevious();
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.ic_close_circle));
        } else {
            downInAnim.setAnimationListener(animationListener);
            view_switcher.setInAnimation(downInAnim);
            view_switcher.setOutAnimation(topOutAnim);
            view_switcher.showNext();
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.icon_up_arrow_normal));
        }
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_step_hr_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Moves the floating view to a custom offset while this screen is open. onDestroy resets
        // it with null.
        FloatViewCreator.getInstance().setCustomPosition(new Point(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp50)));
        initAnimation();
        setDataValue(0);

        month_chart_view.setCanTouch(true);
        // Defaults when an extra is missing: step chart on, calories off, phone data off.
        isStepChart = getIntent().getBooleanExtra(KEY_ISStep, true);
        isStepChartKcal = getIntent().getBooleanExtra(KEY_ISStep_kcal, false);
        isPhoneData = getIntent().getBooleanExtra(KEY_ISPhone, false);
        month_chart_view.setStepChart(isStepChart);
        month_chart_view.setDrawBgChart(false);
        month_chart_view.setOnTouchChartListener(this);
        monthChartViewDatar = new MonthChartViewDatar(month_chart_view);
        // Each day helper wires up its chart views in its constructor. The heart-rate one links
        // multiChart and multiChartTouch to each other; the step one registers itself as the
        // listener of day_step_chart_view.
        dayChartViewDatar = isStepChart ? new DayStepChartViewDatar() : new DayHrChartViewDatar();
        monthPageEventer = new PageEventer(this, isStepChart ? "StepMonthPage" : "HeartRateMonthPage");
        dayPageEventer = new PageEventer(this, isStepChart ? "StepDayPage" : "HeartRateDayPage");
        // Only the month tracker starts here. The day tracker is resumed when a day is opened in
        // onClickChart.
        monthPageEventer.resume();
        if (isStepChart) {
            day_step_chart_view.setVisibility(View.VISIBLE);
            parent_day_hr_view.setVisibility(View.GONE);
        } else {
            day_step_chart_view.setVisibility(View.GONE);
            parent_day_hr_view.setVisibility(View.VISIBLE);
        }
        // Fills in viewModel. The next line calls loadMonthData through initData, which uses
        // viewModel, so injection has to come first.
        LandscapeDataInjector.builder().module(new FragmentHostModule(this)).build().inject(this);
        monthChartViewDatar.initData();
    }

    @OnClick({R.id.btn_close, R.id.iv_pre_month, R.id.iv_next_month, R.id.ll_tips})
    public void onClick(View view) {
        // The arrows act on whichever page is showing: on the month page they move by one month,
        // on the day page by one day.
        switch (view.getId()) {
            case R.id.iv_pre_month:
                if (isMonthPage()) {
                    monthChartViewDatar.pre();
                } else {
                    dayChartViewDatar.pre();
                }
                break;
            case R.id.iv_next_month:
                if (isMonthPage()) {
                    monthChartViewDatar.next();
                } else {
                    dayChartViewDatar.next();
                }
                break;
            // On the month page, close finishes the activity. On the day page it animates back
            // first.
            case R.id.btn_close:
                if (isMonthPage()) {
                    finish();
                } else {
                    topIn(true, new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // By the time the animation ends the switcher has already flipped, so
                            // this normally takes the month branch. It re-applies the last
                            // selected day so the labels show month data again, and resets the
                            // heart-rate touch view.
                            if (isMonthPage()) {
                                monthChartViewDatar.resumeTouchChart();
                                multiChartTouch.resetStatus();
                            } else {
                                dayChartViewDatar.resumeTouchChart();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_tips:
                ll_tips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchChart(StepHrChartView chart, int index) {
        // Only month-chart events are handled here. The day step chart sends its events to
        // DayStepChartViewDatar.
        if (chart == month_chart_view) {
            monthChartViewDatar.touchChart(index);
        }
    }

    @Override
    public void onClickChart(StepHrChartView chart, int index) {
        if (chart == month_chart_view) {
            // Drill-down is turned off for phone sport data and for calorie step charts.
            if (isStepChart && (isPhoneData || isStepChartKcal)) return;
            // The chart index is 0-based and days are 1-based. For example, index 4 becomes day 5.
            int day = index + 1;
            // clickChart returns false for future days, days with a value of zero, and days whose
            // step entry is marked hidden, so the page does not flip for those.
            if (monthChartViewDatar.clickChart(day)) {
                dayPageEventer.resume();
                // Prepares the day chart for animation before the flip. Loading is delayed until
                // the incoming page has finished its animation.
                dayChartViewDatar.readyView();
                topIn(false, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dayChartViewDatar.loadData(day);
                    }
                });
                // The tips bar is shown only once, on the first heart-rate day page. The flag is
                // saved so later sessions skip it.
                if (!isStepChart && !SPUtils.isLandcapeHrShown()) {
                    ll_tips.setVisibility(View.VISIBLE);
                    SPUtils.setLandcapeHrShown();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatViewCreator.getInstance().setCustomPosition(null);
    }

    //统计分析
    private PageEventer monthPageEventer;
    private PageEventer dayPageEventer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the close button: from a day page it returns to the month page,
            // from the month page it finishes.
            btnClose.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Both trackers are paused. onResume resumes the day tracker only while a day page is
        // showing.
        if (monthPageEventer != null) {
            monthPageEventer.pause();
        }
        if (dayPageEventer != null) {
            dayPageEventer.pause();
        }
        super.onPause();
        // The screenshot callback is set in onResume and cleared here. Listening itself is started
        // in onStart and stopped in onStop.
        ScreenshotListenManager.getInstance().setOnShotListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (monthPageEventer != null) {
            monthPageEventer.resume();
        }
        if (!isMonthPage()) {
            if (dayPageEventer != null) {
                dayPageEventer.resume();
            }
        }
        // Each screenshot taken while the screen is resumed records a tracking event.
        ScreenshotListenManager.getInstance().setOnShotListener(screenshot -> EventClickManager.trackMovementDetailScreenshot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenshotListenManager.getInstance().startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListen();
    }


    //顶部月份图表视图
    private class MonthChartViewDatar extends BaseChartViewDatar {
        /**
         * Shadows the outer field of the same name. initView passes in the same view.
         */
        private StepHrChartView month_chart_view;

        public MonthChartViewDatar(StepHrChartView month_chart_view) {
            super();
            this.month_chart_view = month_chart_view;
        }

        /**
         * Builds a yyyyMMdd key from the shared year and month and the given day, padding month
         * and day to two digits. For example, month 3 and day 7 give the year followed by 0307.
         */
        private String getDate(int day) {
            return year + "" + ((month < 10 ? ("0" + month) : month)) + ((day < 10 ? ("0" + day) : day));
        }

        private int getTodayWeekIndex() {
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Starts on the current year and month. A valid 8-character target date overrides the
         * year, month and selected day. Any part that fails to parse keeps its default through
         * NumberUtils.getInt's fallback.
         */
        private void initData() {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            String targetDate = getIntent().getStringExtra(KEY_TargetDate);
            if (!TextUtils.isEmpty(targetDate) && targetDate.length() == 8) {
                year = NumberUtils.getInt(targetDate.substring(0, 4), year);
                month = NumberUtils.getInt(targetDate.substring(4, 6), month);
                lastChartIndex = NumberUtils.getInt(targetDate.substring(6), lastChartIndex);
            }
            loadMonthData();
        }

        /**
         * Requests the range from day 1 to the month's last day. The selected day is copied into
         * _lastChartIndex so the asynchronous callback highlights the day that was selected when
         * the request was made.
         */
        private void loadMonthData() {
            // Here day is the number of days in the month and shadows the outer field. It is both
            // the end of the range and the number of bars.
            int day = DateUtils.getMonthLastDay(year, month);
            int _lastChartIndex = lastChartIndex;
            String token = UserCacheManager.getInstance().getToken();
            if (isStepChart) {
                if (isPhoneData) {
                    viewModel.loadSportData(getDate(1), getDate(day), token).observe(LandscapeStepHrDataActivity.this, map -> {
                        checkAndAdapterData(map, day, _lastChartIndex);
                    });
                } else {
                    viewModel.loadStepData(getDate(1), getDate(day), token).observe(LandscapeStepHrDataActivity.this, map -> {
                        checkAndAdapterDataStep(map, day, _lastChartIndex);
                    });
                }
            } else {
                viewModel.loadHeartRateData(getDate(1), getDate(day), token).observe(LandscapeStepHrDataActivity.this, map -> {
                    checkAndAdapterData(map, day, _lastChartIndex);
                });
            }
        }

        /**
         * The goal line comes from the user settings, in calories or steps depending on
         * isStepChartKcal. Without user info it is 0.
         */
        private int getTarget() {
            if (UserCacheManager.getInstance().getUserInfo() != null) {
                if (isStepChartKcal) {
                    return UserCacheManager.getInstance().getUserInfo().getSettings().getTargetKcals();
                } else {
                    return UserCacheManager.getInstance().getUserInfo().getSettings().getTargetSteps();
                }
            }
            return 0;
        }

        /**
         * Builds one entry per day from 1 to monthDayCount. In the current month, days after today
         * are set to 0 without a lookup. Days missing from the map are 0. Other values go through
         * NumberUtils.checkValue and are cut to int. maxValue becomes the top of the step scale.
         */
        private void checkAndAdapterData(@Nullable Map<String, IValueGetable> map, int monthDayCount, int _lastChartIndex) {
            dataEntityList.clear();
            int day = 0;
            int maxValue = 0;
            while (day < monthDayCount) {
                day++;
                String curDate = getDate(day);
                int currValue = 0;
                IValueGetable iValueGetable = null;
                if (isCurrMonth()) {
                    if (day > DateUtils.getCurrDayOfMonth()) {
                        currValue = 0;
                    } else {
                        iValueGetable = map.get(curDate);
                        if (iValueGetable == null) {
                            currValue = 0;
                        } else {
                            currValue = (int) NumberUtils.checkValue(iValueGetable.getEntityValue());
                        }
                    }
                } else {
                    iValueGetable = map.get(curDate);
                    if (iValueGetable == null) {
                        currValue = 0;
                    } else {
                        currValue = (int) NumberUtils.checkValue(iValueGetable.getEntityValue());
                    }
                }
                maxValue = Math.max(maxValue, currValue);
                // Only the entry whose day equals the selected day from request time is
                // highlighted.
                dataEntityList.add(new StepHrChartDataEntity(currValue, "" + day, day == _lastChartIndex));
            }
            adapterData(maxValue);
        }

        /**
         * Works the same way on StepDayDataEntity. It takes calories or steps depending on
         * isStepChartKcal, and carries the hidden-detail flag that clickChart checks before
         * allowing drill-down.
         */
        private void checkAndAdapterDataStep(@Nullable Map<String, StepDayDataEntity> map, int monthDayCount, int _lastChartIndex) {
            dataEntityList.clear();
            int day = 0;
            int maxValue = 0;
            while (day < monthDayCount) {
                day++;
                String date = getDate(day);
                int currValue = 0;
                boolean isHiddenDetail = false;
                StepDayDataEntity dayDataEntity = null;
                if (isCurrMonth()) {
                    if (day > DateUtils.getCurrDayOfMonth()) {
                        currValue = 0;
                    } else {
                        dayDataEntity = map.get(date);
                        if (dayDataEntity == null) {
                            currValue = 0;
                        } else {
                            currValue = (int) NumberUtils.checkValue(isStepChartKcal ? Integer.valueOf(dayDataEntity.getKcal()) : dayDataEntity.getValue());
                            isHiddenDetail = dayDataEntity.getHiddenDetail();
                        }
                    }
                } else {
                    dayDataEntity = map.get(date);
                    if (dayDataEntity == null) {
                        currValue = 0;
                    } else {
                        currValue = (int) NumberUtils.checkValue(isStepChartKcal ? Integer.valueOf(dayDataEntity.getKcal()) : dayDataEntity.getValue());
                        isHiddenDetail = dayDataEntity.getHiddenDetail();
                    }
                }
                maxValue = Math.max(maxValue, currValue);
                dataEntityList.add(new StepHrChartDataEntity(currValue, "" + day, day == _lastChartIndex, isHiddenDetail));
            }
            adapterData(maxValue);
        }

        /**
         * The step scale runs from 0 to the month's largest value. The heart-rate scale is fixed
         * from 30 to 230, and only step charts get a goal line. The entries are copied into a new
         * list, so clearing dataEntityList on the next load does not empty the chart's list.
         */
        private void adapterData(int maxValue) {
            StepHrChartDataSet stepHrChartDataSet = new StepHrChartDataSet();
            stepHrChartDataSet.dataEntityList = new ArrayList<>(dataEntityList);
            stepHrChartDataSet.max = isStepChart ? maxValue : 230;
            stepHrChartDataSet.min = isStepChart ? 0 : 30;
            stepHrChartDataSet.target = isStepChart ? getTarget() : 0;
            stepHrChartDataSet.lineNum = 6;
            stepHrChartDataSet.format = isStepChart ? new ValueKFormatter() : new DefaultFormatter();
            // Converts the 1-based selected day to the chart's 0-based index and refreshes the
            // value and date labels before the new data is drawn.
            onTouchChart(month_chart_view, lastChartIndex - 1);
            month_chart_view.setStepHrChartDataSet(stepHrChartDataSet);
            month_chart_view.animData();
        }

        /**
         * The next arrow is hidden and disabled while the current month is showing. The previous
         * arrow is always available.
         */
        private void checkPreNextViewClickable() {
            Calendar c = Calendar.getInstance();
            int currYear = c.get(Calendar.YEAR);
            int cuerrnetMonth = c.get(Calendar.MONTH) + 1;
            boolean canClick = !(year == currYear && (cuerrnetMonth == month));
            iv_next_month.setEnabled(canClick);
            iv_next_month.setVisibility(canClick ? View.VISIBLE : View.INVISIBLE);
            iv_pre_month.setEnabled(true);
            iv_pre_month.setVisibility(View.VISIBLE);
        }

        @Override
        protected void next() {
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
            loadMonthData();
        }

        @Override
        protected void pre() {
            month--;
            if (month < 1) {
                month = 12;
                year--;
            }
            loadMonthData();
        }

        @Override
        protected void touchChart(int index) {
            if (isMonthPage()) {
                checkPreNextViewClickable();
            }
            if (index < dataEntityList.size()) {
                lastChartIndex = index + 1;
                StepHrChartDataEntity chartDataEntity = dataEntityList.get(lastChartIndex - 1);
                if (isMonthPage()) {
                    setDataValue((int) chartDataEntity.value);
                }
            } else {
                lastChartIndex = dataEntityList.size();
                if (isMonthPage()) {
                    setDataValue(0);
                }
                month_chart_view.setTouchIndex(lastChartIndex - 1);
            }
            if (isMonthPage()) {
                tvDate.setText(getString(R.string.month_day, String.valueOf(month), String.valueOf(lastChartIndex)));
                tv_month.setText(getString(R.string.year_month, year + "", month + ""));
            }
        }

        @Override
        protected void resumeTouchChart() {
            touchChart(lastChartIndex - 1);
        }

        /**
         * index here is a 1-based day. A day is treated as future only when the shown year and
         * month are on or after the current ones and the day is after today. Otherwise the click
         * succeeds only if the value is positive and the entry is not hidden.
         */
        private boolean clickChart(int index) {
            Calendar c = Calendar.getInstance();
            int currYear = c.get(Calendar.YEAR);
            int np = c.get(Calendar.MONTH) + 1;
            boolean isFutureGet = false;
            if (year >= currYear && month >= np) {
                if (index > DateUtils.getCurrDayOfMonth()) {
                    isFutureGet = true;
                }
            }
            if (isFutureGet) return false;
            return dataEntityList.get(index - 1).value > 0 && !dataEntityList.get(index - 1).isHiddenDetail;
        }

    }

    /**
     * Common state for the three chart helpers. The meaning of lastChartIndex depends on the
     * helper: a 1-based day for the month helper, a 1-based minute for heart rate, and a 0-based
     * hour for steps.
     */
    private abstract class BaseChartViewDatar {
        protected int lastChartIndex = 1;
        protected List<StepHrChartDataEntity> dataEntityList = new ArrayList<>();

        BaseChartViewDatar() {
            // Replaces the initial 1 with today's day of month. The step day helper then sets it
            // to 0.
            lastChartIndex = DateUtils.getCurrDayOfMonth();
        }

        /**
         * These hooks do nothing by default. Each helper overrides only the ones its page uses.
         */
        protected void readyView() {
        }

        protected void loadData(int day) {
        }

        protected void pre() {
        }

        protected void next() {
        }

        protected abstract void touchChart(int index);

        protected void resumeTouchChart() {
            // Passes the stored index through unchanged. The month helper overrides this because
            // its stored day is one higher than its touch index.
            touchChart(lastChartIndex);
        }

        /**
         * True when the shared year and month are the current calendar month. The helpers use it
         * to treat days after today as having no data.
         */
        protected boolean isCurrMonth() {
            Calendar c = Calendar.getInstance();
            int currYear = c.get(Calendar.YEAR);
            int cuerrnetMonth = c.get(Calendar.MONTH) + 1;
            return year == currYear && month == cuerrnetMonth;
        }
    }

    /**
     * Helper for the heart-rate day page: one line point per minute. The touch view sends selected
     * points back through onCallbackData.
     */
    private class DayHrChartViewDatar extends BaseChartViewDatar implements MultiLineChartTouchView.OnCallbackTouchDataListener {
        private List<DataSet> loadDataList = new ArrayList<>();
        /**
         * Shadows the base list with DataEntity items. touchChart here reads this list, which
         * newDataSet fills.
         */
        private List<DataEntity> dataEntityList = new ArrayList<>();

        public DayHrChartViewDatar() {
            super();
            // Links the chart and its touch overlay in both directions and formats the x axis as
            // hours.
            multiChart.setDataOffset(10);
            multiChartTouch.setOnCallbackTouchDataListener(this);
            multiChartTouch.setMultiLineChartView(multiChart);
            multiChart.setMultiLineChartTouchView(multiChartTouch);
            multiChartTouch.setXAxisFormater(new HourFormatter());
        }

        /**
         * Reads the heart-rate record for the shared date synchronously, splits its
         * comma-separated minute values, and parses each one with NumberUtils.getInt.
         */
        private void loadDayData() {
            int hrBgColor = getResources().getColor(R.color.red_hr);
            int hrColor = getResources().getColor(R.color.red_hr);
            List<Integer> list = new ArrayList<>();
            HRDayDataEntity hrDayDataEntity = DaoManager.getHrDayDataEntityDao().getDayData(getDate(), UserCacheManager.getInstance().getToken());
            if (hrDayDataEntity != null) {
                String minDatas = hrDayDataEntity.getMinDatas();
                String[] minDatasArr = minDatas.split(",");
                if (minDatasArr != null) {
                    // one value per minute of the day
                    for (int i = 1, length = Math.min(minDatasArr.length, 1440); i < length; i++) {
                        String item = minDatasArr[i];
                        int value = NumberUtils.getInt(item);
                        list.add(value);
                    }
                }
            }
            // Pads the list with zeros up to 1440 so the chart always covers a full day. For
            // example, 600 parsed values get 840 zeros appended, and a missing record gives 1440
            // zeros.
            int minCount = 1440 - list.size();
            if (minCount > 0) {
                for (int i = 0; i < minCount; i++) {
                    list.add(0);
                }
            }
            // In newDataSet the first and last values become the axis minimum and maximum (0 and
            // 200). The middle three become the guide lines.
            List<Float> ranges = new ArrayList<>();
            ranges.add(0F);
            ranges.add(50F);
            ranges.add(100F);
            ranges.add(150F);
            ranges.add(200F);
            loadDataList.clear();
            loadDataList.add(newDataSet(list, hrColor, hrBgColor, true, ranges, new DefaultFormatter()));
            multiChart.setDataSets(loadDataList);
            multiChartTouch.setXLine(5);
            multiChartTouch.setDataSets(loadDataList);
            // Re-applies the last selected minute so the labels follow the newly loaded day.
            touchChart(lastChartIndex);
        }

        private String getDate() {
            return year + "" + ((month < 10 ? ("0" + month) : month)) + ((day < 10 ? ("0" + day) : day));
        }

        /**
         * Each value becomes a DataEntity with a 1-based x position. The helper's own list is
         * cleared and reused, so the data set and touchChart share the same list.
         */
        public DataSet newDataSet(List<Integer> list, int valueColor, int lineColor, boolean isAvgHeight, List<Float> ranges, IYAxisTextFormatter formater) {
            DataSet dataSet = new DataSet();
            dataSet.formater = formater;
            dataEntityList.clear();
            int index = 0;
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (int i = 0; i < list.size(); i++) {
                Integer value = list.get(i);
                dataEntityList.add(new DataEntity(value, 0, ++index));
                max = Math.max(value, max);
                min = Math.min(value, min);
            }
            dataSet.dataEntityList = dataEntityList;
            dataSet.lineColor = valueColor;
            dataSet.bglineColor = lineColor;
            dataSet.isAvgHeight = isAvgHeight;
            dataSet.min = ranges.get(0);
            dataSet.max = ranges.get(ranges.size() - 1);
            // subList gives a view of ranges without its first and last elements. For five ranges
            // that leaves 50, 100 and 150.
            dataSet.rangeList = ranges.subList(1, ranges.size() - 1);
            return dataSet;
        }


        @Override
        protected void loadData(int day) {
            // Stores the clicked day in the shared outer field. getDate reads it from there.
            LandscapeStepHrDataActivity.this.day = day;
            loadDayData();
        }

        @Override
        protected void pre() {
            day--;
            if (day < 1) {
                month--;
                if (month < 1) {
                    month = 12;
                    year--;
                }
                day = DateUtils.getMonthLastDay(year, month);
                monthChartViewDatar.loadMonthData();
            }
            loadDayData();
        }

        @Override
        protected void next() {
            day++;
            if (day > DateUtils.getMonthLastDay(year, month)) {
                day = 1;
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                monthChartViewDatar.loadMonthData();
            }
            loadDayData();
        }

        @Override
        protected void readyView() {
            // Prepares both heart-rate views to animate when loadData runs after the page flip.
            multiChartTouch.readyAnim();
            multiChart.readyAnim();
        }

        private void checkPreNextViewClickable() {
            // The next arrow is hidden on today or any later day of the current month.
            boolean canClick = !(isCurrMonth() && day >= DateUtils.getCurrDayOfMonth());
            iv_next_month.setEnabled(canClick);
            iv_next_month.setVisibility(canClick ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        protected void touchChart(int index) {
            if (index - 1 > dataEntityList.size() || index - 1 < 0) return;
            checkPreNextViewClickable();
            lastChartIndex = index;
            String currentMonths = month < 10 ? "0" + month : String.valueOf(month);
            String currentdays = day < 10 ? "0" + day : String.valueOf(day);
            tv_month.setText(LibAppHelper.getString(R.string.month_day, currentMonths, currentdays));
            DataEntity chartDataEntity = dataEntityList.get(index - 1);
            setDataValue((int) chartDataEntity.getValue());
            int hour = index / 60;
            String hourStr = hour < 10 ? ("0" + hour) : (hour + "");
            int minute = index % 60;
            String mStr = minute < 10 ? ("0" + minute) : ("" + minute);
            tvDate.setText(hourStr + ":" + mStr);
        }

        @Override
        public void onCallbackData(int index) {
            touchChart(index + 1);
        }
    }

    /**
     * Helper for the step day page: 24 hourly bars. Here lastChartIndex is a 0-based hour.
     */
    private class DayStepChartViewDatar extends BaseChartViewDatar implements StepHrChartView.OnTouchChartListener {
        public DayStepChartViewDatar() {
            super();
            // Starts the selection at hour 0, overriding the base default of today's day of month.
            lastChartIndex = 0;
            day_step_chart_view.setCanTouch(true);
            day_step_chart_view.setStepChart(isStepChart);
            day_step_chart_view.setDrawBgChart(false);
            day_step_chart_view.setOnTouchChartListener(this);
        }

        @Override
        protected void readyView() {
            day_step_chart_view.readyAnim();
        }

        private String getDate() {
            return year + "" + ((month < 10 ? ("0" + month) : month)) + ((day < 10 ? ("0" + day) : day));
        }

        /**
         * Reads the day's step record synchronously using the yyyyMMdd key. hour_step_list holds
         * one comma-separated value per hour, and hours past the end of the list are 0. Labels
         * appear only at hours 0, 6, 12 and 18, plus 23:59 on the last bar.
         */
        private void loadDayData() {
            StepHrChartDataSet stepDataSet = new StepHrChartDataSet();
            dataEntityList.clear();
            String date = getDate();
            int maxValue = 0;
            Map<String, StepDayDataEntity> stepDayInfoFromDbMap = DaoManager.getStepDayDataEntityDao().getStepDayMap(date, UserCacheManager.getInstance().getToken());
            StepDayDataEntity entity = stepDayInfoFromDbMap.get(date);
            if (entity != null) {
                String hourStepList = entity.getHour_step_list();
                String[] hourStepListArr = hourStepList.split(",");
                for (int hour = 0; hour < 24; hour++) {
                    int currValue = hour < hourStepListArr.length ? NumberUtils.getInt(hourStepListArr[hour]) : 0;
                    String text = "";
                    if (hour == 23) {
                        text = "23:59";
                    } else if (hour % 6 == 0) {
                        text = hour + ":00";
                    }
                    boolean isHightlight = hour == lastChartIndex;
                    maxValue = Math.max(maxValue, currValue);
                    dataEntityList.add(new StepHrChartDataEntity(currValue, text, isHightlight));
                }
            } else {
                for (int hour = 0; hour < 24; hour++) {
                    String text = "";
                    if (hour == 23) {
                        text = "23:59";
                    } else if (hour % 6 == 0) {
                        text = hour + ":00";
                    }
                    boolean isHightlight = hour == lastChartIndex;
                    dataEntityList.add(new StepHrChartDataEntity(0, text, isHightlight));
                }
            }
            // Copied so that clearing dataEntityList on the next load does not empty the chart's
            // list. The scale runs from 0 to the day's largest hour, with no goal line.
            stepDataSet.dataEntityList = new ArrayList<>(dataEntityList);
            stepDataSet.max = maxValue;
            stepDataSet.min = 0;
            stepDataSet.target = 0;
            stepDataSet.lineNum = 6;
            stepDataSet.isDayData = true;
            stepDataSet.format = new ValueKFormatter();
            // Refreshes the labels for the hour already selected before the new bars are drawn.
            onTouchChart(day_step_chart_view, lastChartIndex);
            day_step_chart_view.setStepHrChartDataSet(stepDataSet);
            day_step_chart_view.animData();
        }

        @Override
        protected void touchChart(int index) {
            checkPreNextViewClickable();
            lastChartIndex = index;
            tv_month.setText(getString(R.string.month_day, String.valueOf(month), String.valueOf(day)));
            if (lastChartIndex < dataEntityList.size()) {
                StepHrChartDataEntity chartDataEntity = dataEntityList.get(lastChartIndex);
                setDataValue((int) chartDataEntity.value);
            } else {
                setDataValue(0);
            }
            String hoursStr = lastChartIndex < 10 ? "0" + lastChartIndex : lastChartIndex + "";
            tvDate.setText(hoursStr + ":00" + "-" + hoursStr + ":59");
        }

        @Override
        protected void pre() {
            day--;
            if (day < 1) {
                month--;
                if (month < 1) {
                    month = 12;
                    year--;
                }
                day = DateUtils.getMonthLastDay(year, month);
                monthChartViewDatar.loadMonthData();
            }
            loadDayData();
        }

        @Override
        protected void next() {
            day++;
            if (day > DateUtils.getMonthLastDay(year, month)) {
                day = 1;
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                monthChartViewDatar.loadMonthData();
            }
            loadDayData();
        }

        private void checkPreNextViewClickable() {
            // The next arrow is hidden on today or any later day of the current month.
            boolean canClick = !(isCurrMonth() && day >= DateUtils.getCurrDayOfMonth());
            iv_next_month.setEnabled(canClick);
            iv_next_month.setVisibility(canClick ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onTouchChart(StepHrChartView chart, int index) {
            touchChart(index);
        }

        @Override
        public void onClickChart(StepHrChartView chart, int index) {

        }

        @Override
        protected void loadData(int day) {
            // Stores the clicked day in the shared outer field before reading that date's record.
            LandscapeStepHrDataActivity.this.day = day;
            loadDayData();
        }
    }
}
