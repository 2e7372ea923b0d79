/*
 * Shows a recorded sport session's per-sample curves in landscape for heart rate, pace or speed,
 * step and altitude, each with a tappable panel. initView reads the session entity from the
 * launching intent and asks MovementManager for its movement data. showData turns movementData
 * into one DataSet for each category with usable values and stores it in dataSets under the
 * panel's view id as a string. toggleCategory keeps up to two panels selected and hands their data
 * sets to the chart and its touch overlay. onCallbackData writes the touched sample's values back
 * into the panel texts.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.common.FloatViewCreator;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartTouchView;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.PaceFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.SpeedFormatter;
import cn.zalvelio.www.http.MovementManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.common.PageEventer;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandscapeSportDataActivity extends BaseActivity implements MultiLineChartTouchView.OnCallbackTouchDataListener, MultiLineChartView.OnAnimStatusListener {
    // --------- 静态变量部分 ---------
    private static final String KEY_SPORT_MOVEMENT_ENTITY = "KEY_SPORT_MOVEMENT_ENTITY";
    private static final String KEY_CLICK_TYPE = "KEY_CLICK_TYPE";

    // --------- 业务变量部分 ---------
    private SportMovementEntity sportMovementEntity;
    /**
     * Package-visible and never assigned inside this class. showData dereferences it, so it must
     * be set before showData runs.
     */
    Movement.MovementData movementData;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    /**
     * All four formatters are created in showData. updateValueText uses defaultFormatter,
     * altitudeFormatter and paceFormatter, so it must not run before showData. speedFormatter only
     * goes to the speed data set.
     */
    private DefaultFormatter defaultFormatter;
    private DefaultFormatter altitudeFormatter;
    private PaceFormatter paceFormatter;
    private SpeedFormatter speedFormatter;

    @Override
    protected int activityResId() {
        return R.layout.activity_sport_data;
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    /**
     * One PageEventer per category, in the index order used by indexOfViewId: 0 heart rate, 1
     * pace, 2 step, 3 altitude. initPages creates them, and pauseAllPages dereferences all four
     * without a check.
     */
    private PageEventer heartRatePage;
    private PageEventer pacePage;
    private PageEventer stepPage;
    private PageEventer altiPage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initPages();

        // Moves the floating view to a fixed offset for this screen. onDestroy resets it to null.
        FloatViewCreator.getInstance().setCustomPosition(new Point(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp50)));

        // Panels start hidden, and showData reveals only those with data. Altitude is INVISIBLE
        // rather than GONE, so its panel keeps its layout space even when it has no data.
        parentHr.setVisibility(View.GONE);
        parentPace.setVisibility(View.GONE);
        parentStep.setVisibility(View.GONE);
        parentAlti.setVisibility(View.INVISIBLE);
        // The entity must be present in the intent, because its server id is read straight away.
        // The fetched data comes back through LandscapeSportDataCallback.
        sportMovementEntity = getIntent().getParcelableExtra(KEY_SPORT_MOVEMENT_ENTITY);
        MovementManager.getInstance().getMovementData(sportMovementEntity.getServerIdd(), new LandscapeSportDataCallback(this));
    }

    @Override
    protected void onResume() {
        // Only the selected categories are resumed here, while onPause pauses all four.
        resumeAllPages();
        super.onResume();
        // The screenshot listener is installed only while the activity is resumed and is cleared
        // in onPause. Listening itself is started in onStart and stopped in onStop.
        ScreenshotListenManager.getInstance().setOnShotListener(new LandscapeShotListener(this));
    }

    @Override
    protected void onPause() {
        pauseAllPages();
        super.onPause();
        ScreenshotListenManager.getInstance().setOnShotListener(null);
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

    private void pauseAllPages() {
        heartRatePage.pause();
        pacePage.pause();
        stepPage.pause();
        altiPage.pause();
    }

    private void resumeAllPages() {
        // A selected id that matches no panel maps to index 0 and resumes the heart-rate page.
        for (int i = 0; i < selectedTypes.size(); i++) {
            int index = indexOfViewId(selectedTypes.get(i));
            switch (index) {
                case 0:
                    heartRatePage.resume();
                    break;
                case 1:
                    pacePage.resume();
                    break;
                case 2:
                    stepPage.resume();
                    break;
                case 3:
                    altiPage.resume();
                    break;
            }
        }
    }

    /**
     * Pauses the PageEventer for an index from 0 to 3. toggleCategory calls it for a category that
     * leaves the selection, and any other index does nothing.
     */
    private void showPage(int index) {
        PageEventer pageEventer = null;
        switch (index) {
            case 0:
                pageEventer = heartRatePage;
                break;
            case 1:
                pageEventer = pacePage;
                break;
            case 2:
                pageEventer = stepPage;
                break;
            case 3:
                pageEventer = altiPage;
                break;
        }
        if (pageEventer != null) {
            pageEventer.pause();
        }
    }

    private void initPages() {
        heartRatePage = new PageEventer(this, "DataHeartRatePage");
        pacePage = new PageEventer(this, "DataPacePage");
        stepPage = new PageEventer(this, "DataStepPage");
        altiPage = new PageEventer(this, "DataAltiPage");
    }

    /**
     * Fills dataSets, reveals the panels with usable data and counts them in categoryCount. It
     * then selects the panel named by the intent's click type.
     */
    final void showData() {
        List<Integer> hrList;
        List<Integer> stepList;
        List<Integer> heightList;
        List<Integer> paceList;
        List<Float> speedList;

        hrList = movementData.getHrListList();
        paceList = movementData.getPaceListList();
        speedList = movementData.getSpeedListList();
        stepList = movementData.getStepListList();
        heightList = movementData.getAltitudeListList();

        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());
        multiChartTouch.setCurveRenderInterval(movementData.getCurveRenderInterval());

        multiChartTouch.setMultiLineChartView(multiChart);
        multiChart.setMultiLineChartTouchView(multiChartTouch);

        defaultFormatter = new DefaultFormatter();
        altitudeFormatter = new DefaultFormatter(true);
        paceFormatter = new PaceFormatter(true);
        speedFormatter = new SpeedFormatter(false);

        int categoryCount = 0;
        // Heart rate counts only if its samples are non-empty and not all zero, and its
        // real-count, count, distribution and range data are non-null.
        boolean notEmpty = hrList != null && hrList.size() > 0
                && movementData.getHrRealCountListList() != null
                && movementData.getHrCountListList() != null
                && movementData.getHrDistribution() != null
                && movementData.getHrRangeList() != null
                && !NumberUtils.checkListIsAllZero(movementData.getHrListList());
        if (notEmpty) {
            categoryCount++;
            parentHr.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.red_hr);
            int bglineColor = getResources().getColor(R.color.red_hr_40);
            // The heart-rate curve is drawn from a base of 0, and its axis range comes from the
            // server's heart-rate range list.
            dataSets.put(String.valueOf(parentHr.getId()), createDataSet(toFloatList(hrList), lineColor, bglineColor, true, true, 0, false, false, toFloatList(movementData.getHrRangeList()), defaultFormatter));
        }
        // Speed sports chart raw speed in the pace panel and retitle it. Other sports chart pace
        // converted to seconds per kilometre with FormatUtils.
        if (sportMovementEntity.getSportType() == SportConstants.SPORT_TYPE_SPEED) {
            if (speedList != null && speedList.size() > 0) {
                categoryCount++;
                int lineColor = getResources().getColor(R.color.pace_color);
                int bglineColor = getResources().getColor(R.color.pace_color_40);
                tvPaceTitle.setText(R.string.text_speed);
                this.parentPace.setVisibility(View.VISIBLE);
                List<Float> dataEntitieFloatList = new ArrayList<>();
                dataEntitieFloatList.addAll(toFloatList(movementData.getSpeedRangeList()));
                dataSets.put(String.valueOf(this.parentPace.getId()), createDataSet(speedList, lineColor, bglineColor, true, true, 0, true, false, dataEntitieFloatList, speedFormatter));
            }
        } else {
            // Pace needs samples, range entries, a non-empty pie list and at least one non-zero
            // sample.
            if (movementData.getPaceListCount() > 0 && movementData.getPaceRangeCount() > 0
                    && movementData.getPacePieList() != null && movementData.getPacePieCount() > 0
                    && !NumberUtils.checkListIsAllZero(movementData.getPaceListList())) {
                categoryCount++;
                List<Float> paceFloatList = new ArrayList<>();
                for (int i = 0; i < paceList.size(); i++) {
                    // The curve samples and the range bounds are converted the same way, so both
                    // share one unit.
                    paceFloatList.add((float) FormatUtils.toSecondsPerKm(paceList.get(i)));
                }
                int lineColor = getResources().getColor(R.color.pace_color);
                int bglineColor = getResources().getColor(R.color.pace_color_40);
                this.parentPace.setVisibility(View.VISIBLE);
                List<Float> dataEntitieFloatList = new ArrayList<>();
                for (int i = 0; i < movementData.getPaceRangeList().size(); i++) {
                    dataEntitieFloatList.add((float) FormatUtils.toSecondsPerKm(movementData.getPaceRangeList().get(i)));
                }
                dataSets.put(String.valueOf(this.parentPace.getId()), createDataSet(paceFloatList, lineColor, bglineColor, true, true, 0, true, false, dataEntitieFloatList, paceFormatter));
            }
        }
        // Steps need non-empty, not all-zero samples and at least one range entry.
        if (stepList != null && stepList.size() > 0 && !NumberUtils.checkListIsAllZero(movementData.getStepListList())
                && movementData.getStepRangeCount() > 0) {
            categoryCount++;
            parentStep.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.green_sport);
            int bglineColor = getResources().getColor(R.color.green_sport_40);
            dataSets.put(String.valueOf(parentStep.getId()), createDataSet(toFloatList(stepList), lineColor, bglineColor, true, true, 0, false, false, toFloatList(movementData.getStepRangeList()), defaultFormatter));
        }
        // Altitude needs samples, a pie list, range entries and a maximum strictly above the
        // minimum, so a flat track shows no altitude curve.
        boolean notEmptyHeightList = heightList != null && heightList.size() > 0 && movementData.getAltitudePieCount() > 0
                && movementData.getAltitudeMax() > movementData.getAltitudeMin() && movementData.getAltitudeRangeCount() > 0;
        if (notEmptyHeightList) {
            categoryCount++;
            parentAlti.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.yellow_alti);
            int bglineColor = getResources().getColor(R.color.yellow_alti_40);
            // The base here is -1000. Samples at or below it stay as points but are left out of
            // the data's own min and max. onCallbackData shows -1000 for an invalid altitude
            // sample.
            dataSets.put(String.valueOf(parentAlti.getId()), createDataSet(toFloatList(heightList), lineColor, bglineColor, true, true, -1000, false, false, toFloatList(movementData.getAltitudeRangeList()), defaultFormatter));
        }

        multiChart.setOnAnimStatusListener(this);
        multiChartTouch.setOnCallbackTouchDataListener(this);
        int id = 0;
        // Maps the click type passed to start onto the panel selected first: 1 to 4 give heart
        // rate, 0 and 8 pace, 5 and 9 step, 6 and 20 altitude. Any other value leaves id at 0,
        // which toggleCategory stores as a selection with no data set and colours as heart rate.
        int clickType = getIntent().getIntExtra(KEY_CLICK_TYPE, 0);
        switch (clickType) {
            case 1:
            case 2:
            case 3:
            case 4:
                id = parentHr.getId();
                break;
            case 0:
                id = parentPace.getId();
                break;
            case 5:
                id = parentStep.getId();
                break;
            case 6:
            case 20:
                id = parentAlti.getId();
                break;
            case 9:
                id = parentStep.getId();
                break;
            case 8:
                id = parentPace.getId();
                break;
        }
        // The chosen panel is selected even if its category produced no data set. In that case the
        // chart receives an empty list.
        toggleCategory(id);

        // With fewer than three categories, the invisible filler gets layout weight max(count ×
        // 0.5, 0.5). For example, 0 or 1 categories give 0.5 and 2 categories give 1.0.
        if(categoryCount < 3) {
            parent_empty_fill.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(categoryCount * 0.5f, 0.5f)));
            parent_empty_fill.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected panel ids as strings, in selection order. Once a panel is selected, toggleCategory
     * keeps one or two entries here.
     */
    private List<String> selectedTypes = new ArrayList<>();

    @OnClick({R.id.btn_close, com.zalvelio.health.android.R.id.parent_hr, com.zalvelio.health.android.R.id.parent_pace, R.id.parent_step, R.id.parent_alti})
    public void onClick(View v) {
        // Taps are ignored while the chart is touched or animating, so the data sets are not
        // swapped in the middle of a gesture or an animation.
        if (multiChartTouch.isTouching() || isAnimating) {
            return;
        }
        switch (v.getId()) {
            case com.zalvelio.health.android.R.id.parent_hr:
            case com.zalvelio.health.android.R.id.parent_pace:
            case R.id.parent_step:
            case R.id.parent_alti:
                toggleCategory(v.getId());
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Maps a stored id string to category index 0 to 3. An unknown id falls back to 0.
     */
    private int indexOfViewId(String id) {
        if (id.equals(String.valueOf(parentHr.getId()))) {
            return 0;
        } else if (id.equals(String.valueOf(parentPace.getId()))) {
            return 1;
        } else if (id.equals(String.valueOf(parentStep.getId()))) {
            return 2;
        } else if (id.equals(String.valueOf(parentAlti.getId()))) {
            return 3;
        }
        return 0;
    }

    /**
     * A selected panel is deselected unless it is the only one, so at least one stays selected. An
     * unselected panel is added. If two are already selected, the second is evicted and its page
     * paused first, so [hr, pace] plus a step tap gives [hr, step].
     */
    private void toggleCategory(int viewId) {
        if (selectedTypes.contains(String.valueOf(viewId))) {
            if (selectedTypes.size() == 1) {
                return;
            }
            selectedTypes.remove(String.valueOf(viewId));
            showPage(indexOfViewId(String.valueOf(viewId)));
        } else {
            if (selectedTypes.size() == 2) {
                showPage(indexOfViewId(selectedTypes.get(1)));
                selectedTypes.remove(1);
            }
            selectedTypes.add(String.valueOf(viewId));
        }
        // All backgrounds are reset first, then applyCategoryColor repaints only the selected
        // panels.
        updateParentBackground();
        // This local list shadows the dataSets field. Ids with no stored data set are skipped, but
        // their panels are still coloured.
        List<DataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < selectedTypes.size(); i++) {
            if (this.dataSets.get(selectedTypes.get(i)) != null) {
                dataSets.add(this.dataSets.get(selectedTypes.get(i)));
            }
            applyCategoryColor(indexOfViewId(selectedTypes.get(i)));
        }
        resumeAllPages();
        EZLog.d("LandscapeSportData", "setStepHrChartDataSets");
        multiChart.setDataSets(dataSets);
        // readyAnim is called on the touch view before it receives the new sets.
        multiChartTouch.readyAnim();
        multiChartTouch.setDataSets(dataSets);
    }

    /**
     * Gives every panel the background resource taken from ezon_sport_bg_color.
     */
    private void updateParentBackground() {
        int selectedColor = getColorResIdFromAttr(R.attr.ezon_sport_bg_color);
        parentAlti.setBackgroundResource(selectedColor);
        parentHr.setBackgroundResource(selectedColor);
        parentPace.setBackgroundResource(selectedColor);
        parentStep.setBackgroundResource(selectedColor);
    }

    /**
     * Text colours by category index. The entry at index 1 serves both pace and speed.
     */
    private int[] chartColorResIds = new int[]{R.color.red_hr, R.color.radar_color1, R.color.green_sport, R.color.yellow_alti};

    /**
     * index must be 0 to 3, because it indexes chartColorResIds directly.
     */
    private void applyCategoryColor(int index) {
        int selectedColor = getResources().getColor(chartColorResIds[index]);
        int selectedBg = getColorFromAttr(R.attr.ezon_main_bg_color);
        switch (index) {
            case 0:
                tvHrValue.setTextColor(selectedColor);
                tvHrTitle.setTextColor(selectedColor);
                parentHr.setBackgroundColor(selectedBg);
                break;
            case 1:
                tvPaceValue.setTextColor(selectedColor);
                tvPaceTitle.setTextColor(selectedColor);
                parentPace.setBackgroundColor(selectedBg);
                break;
            case 2:
                tvStepValue.setTextColor(selectedColor);
                tvStepTitle.setTextColor(selectedColor);
                parentStep.setBackgroundColor(selectedBg);
                break;
            case 3:
                tvAltiValue.setTextColor(selectedColor);
                tvAltiTitle.setTextColor(selectedColor);
                parentAlti.setBackgroundColor(selectedBg);
                break;
        }
    }

    /**
     * Linear scan for the largest or smallest value. For example, [3, 7, 5] gives 7 for max and 3
     * for min. An empty list returns the starting value, -Float.MAX_VALUE or Float.MAX_VALUE.
     */
    private float extremeValue(List<Float> rangeList, boolean isMax) {
        float value = isMax ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < rangeList.size(); i++) {
            if (isMax) {
                value = Math.max(value, rangeList.get(i));
            } else {
                value = Math.min(value, rangeList.get(i));
            }
        }
        return value;
    }

    /**
     * Widens each Integer to a float in a new list. dataList must be non-null.
     */
    private List<Float> toFloatList(List<Integer> dataList) {
        List<Float> mFloatList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            mFloatList.add((float) dataList.get(i));
        }
        return mFloatList;
    }

    /**
     * Each sample becomes a DataEntity carrying the base startVerticalValue and its index. Only
     * samples above the base count toward the data's own min and max: with base 0, [0, 120, 140]
     * gives min 120 and max 140.
     */
    public DataSet createDataSet(List<Float> dataList, int lineColor, int bglineColor, boolean isAvgHeight, boolean isHasRangeListFrommServer, int startVerticalValue, boolean isShowZero, boolean isDrawMaxMin, List<Float> rangeList, IYAxisTextFormatter formater) {
        DataSet mDataSet = new DataSet();
        mDataSet.formater = formater;
        List<DataEntity> mDataEntityList = new ArrayList<>();
        // If no sample exceeds the base, these starting values remain as the data's min and max.
        float max = Integer.MIN_VALUE;
        float min = Integer.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            Float data = dataList.get(i);
            if (data <= startVerticalValue) {
                mDataEntityList.add(new DataEntity(data, startVerticalValue, i));
            } else {
                mDataEntityList.add(new DataEntity(data, startVerticalValue, i));
                max = Math.max(data, max);
                min = Math.min(data, min);
            }
        }

        mDataSet.dataEntityList = mDataEntityList;
        mDataSet.lineColor = lineColor;
        mDataSet.bglineColor = bglineColor;
        mDataSet.isAvgHeight = isAvgHeight;
        mDataSet.isDrawMaxMin = isDrawMaxMin;

        // With the server flag set and more than two range entries, the axis spans the range
        // list's extremes, and rangeList keeps only the inner entries. For example, [100, 120,
        // 140, 160, 180] gives min 100, max 180 and rangeList [120, 140, 160]. rangeList must be
        // non-null when the flag is true, because its size is read first.
        if (isHasRangeListFrommServer && rangeList.size() > 2) {
            mDataSet.min = extremeValue(rangeList, false);
            mDataSet.max = extremeValue(rangeList, true);
        } else {
            // Otherwise the data's own extremes are used. A range list with more than two entries
            // is still trimmed to its inner entries below.
            mDataSet.min = min;
            mDataSet.max = max;
            if (rangeList == null || rangeList.size() <= 2) {
                return mDataSet;
            }
        }
        // subList returns a view backed by the given list, not a copy.
        mDataSet.rangeList = rangeList.subList(1, rangeList.size() - 1);

        return mDataSet;
    }

    /**
     * Data sets keyed by panel view id as a string. showData fills it, and toggleCategory and
     * onCallbackData read it.
     */
    private Map<String, DataSet> dataSets = new HashMap<>();

    @Override
    public void onCallbackData(int position) {
        EZLog.d("LandscapeSportDataActiv", "----------------------------------");
        EZLog.d("LandscapeSportDataActiv", "position :" + position);
        for (String key : dataSets.keySet()) {
            DataSet dataSet = dataSets.get(key);
            if (position >= dataSet.dataEntityList.size()) {
                continue;
            }
            DataEntity dataEntity = dataSet.dataEntityList.get(position);
            if (dataEntity.isInValidData()) {
                updateValueText(indexOfViewId(key), indexOfViewId(key) == 3 ? -1000 : 0);
            } else {
                float value = dataEntity.getValue();
                EZLog.d("LandscapeSportDataActiv", "map value :" + value);
                updateValueText(indexOfViewId(key), value);
            }
        }
        EZLog.d("LandscapeSportDataActiv", "**********************************");
    }

    /**
     * Index 1 shows speed for speed sports as a one-decimal number with km/h appended, and a
     * pace-formatted text for other sports.
     */
    private void updateValueText(int index, float value) {
        switch (index) {
            case 0:
                tvHrValue.setText(defaultFormatter.format(value));
                break;
            case 1:
                String text = "";
                if (sportMovementEntity.getSportType() == SportConstants.SPORT_TYPE_SPEED) {
                    text = NumberUtils.formatKeepOneNumber(value) + "km/h";
                } else {
                    text = paceFormatter.format(value);
                }
                tvPaceValue.setText(text);
                break;
            case 2:
                tvStepValue.setText(defaultFormatter.format(value));
                break;
            case 3:
                tvAltiValue.setText(altitudeFormatter.format(value));
                break;
        }
    }

    /**
     * Set by the chart through onAnimStatus and read by onClick to block taps.
     */
    private boolean isAnimating = false;

    @Override
    public void onAnimStatus(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    /**
     * typeId becomes the click type that showData maps to the first selected panel.
     */
    public static void start(Context context, SportMovementEntity entity, int typeId) {
        Intent intent = new Intent(context, LandscapeSportDataActivity.class);
        intent.putExtra(KEY_SPORT_MOVEMENT_ENTITY, entity);
        intent.putExtra(KEY_CLICK_TYPE, typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the custom float-view position set in initView.
        FloatViewCreator.getInstance().setCustomPosition(null);
    }

    /*
     * | ========================================
     * | View元素
     * | ========================================
     * */
    @BindView(R.id.multiChart)
    MultiLineChartView multiChart;
    @BindView(R.id.multiChartTouch)
    MultiLineChartTouchView multiChartTouch;
    @BindView(R.id.tv_hr_value)
    TextView tvHrValue;
    @BindView(R.id.tv_hr_title)
    TextView tvHrTitle;
    @BindView(R.id.tv_pace_value)
    TextView tvPaceValue;
    @BindView(R.id.tv_pace_title)
    TextView tvPaceTitle;
    @BindView(R.id.tv_step_value)
    TextView tvStepValue;
    @BindView(R.id.tv_step_title)
    TextView tvStepTitle;
    @BindView(R.id.tv_alti_value)
    TextView tvAltiValue;
    @BindView(R.id.tv_alti_title)
    TextView tvAltiTitle;
    @BindView(com.zalvelio.health.android.R.id.parent_hr)
    LinearLayout parentHr;
    @BindView(com.zalvelio.health.android.R.id.parent_pace)
    LinearLayout parentPace;
    @BindView(R.id.parent_step)
    LinearLayout parentStep;
    @BindView(R.id.parent_alti)
    LinearLayout parentAlti;

    @BindView(R.id.parent_empty_fill)
    LinearLayout parent_empty_fill;

}
