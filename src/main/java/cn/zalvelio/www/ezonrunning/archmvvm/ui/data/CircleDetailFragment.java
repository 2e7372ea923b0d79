/*
 * Shows the chart cards for one recorded sport movement and renders them into a shareable bitmap.
 * initView injects the view model and observes its movement data. Each emission calls showData,
 * which picks cards from the sport type and from which data lists are filled, and appends typed
 * SportChartFillInfo entries to infoList. The inner PieAdapter maps each entry's type to a view
 * holder. showData creates and binds those holders by hand into a LinearLayout inside a scroll
 * view, in infoList order. Scroll callbacks and the first showPage run each card's animation once,
 * and getShareBitmap stitches the laid-out cards together.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.app.ViewUtilsKtKt;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.LandscapeSportDataActivity;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.AlitPieViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.BaseChartViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.ChartViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.DefaultBgViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.DefaultChartViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.EmptyChartViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.HrFaqViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.HrPieViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.LactateViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.PacePieViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.SportLoadViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.StaminaViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.StepPieViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.TEViewHolder;
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.VO2MaxViewHolder;
import cn.zalvelio.www.ezonrunning.ui.entity.SportChartFillInfo;
import cn.zalvelio.www.ezonrunning.ui.fragment.BaseShareFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.IntroduceDialogFragment;
import cn.zalvelio.www.ezonrunning.view.HeightScrollView;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class CircleDetailFragment extends BaseShareFragment {

    /**
     * Assigned by the members injector inside initView; it is null until then, so nothing may
     * observe it earlier.
     */
    @Inject
    SportMovementViewModel viewModel;

    @BindView(R.id.parent_nodata)
    FrameLayout parent_nodata;
    @BindView(com.zalvelio.health.android.R.id.recycleview)
    RecyclerView recycleview;
    @BindView(com.crrepa.ble.R.id.scrollView)
    HeightScrollView scrollView;
    @BindView(R.id.scrollView_content)
    LinearLayout scrollView_content;

    private LinearLayoutManager linearLayoutManager;
    private SportMovementEntity entity;
    /**
     * Ordered card descriptors: index i is the adapter position, the child index in
     * scrollView_content and the index in viewHolderList.
     */
    private List<SportChartFillInfo> infoList = new ArrayList<>();
    /**
     * haveHr, havePace and haveStep are set while showData builds the list and only decide whether
     * the no-data frame appears.
     */
    private boolean haveHr = false;
    private boolean havePace = false;
    private boolean haveStep = false;
    /**
     * Holders in the same order as infoList; checkAnimationScrollView uses the index as the key
     * stored in animVHPosList.
     */
    private List<BaseChartViewHolder> viewHolderList = new ArrayList<>();
    /**
     * Indices of cards whose animation has already run, so each card animates once; contains is a
     * linear scan, which is fine for a few dozen cards.
     */
    private List<Integer> animVHPosList = new ArrayList<>();
    /**
     * Makes the first-display work in showPage run once.
     */
    private boolean isDraw = false;

    /**
     * A divider entry has an empty title; type 15 maps to the divider layout and type 14 to the
     * small divider layout.
     */
    private void addLineDivider() {
        infoList.add(new SportChartFillInfo("", 15));
    }
    private void addLineDividerSmall() {
        infoList.add(new SportChartFillInfo("", 14));
    }

    /**
     * Walks from the first visible to the last completely visible position and animates each
     * holder not yet recorded; it does nothing until showData has created the layout manager.
     */
    private void checkAnimation() {
        if (linearLayoutManager != null) {
            int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 when there are no items, so it is clamped to
            // 0; a lastPos of -1 then skips the loop.
            firstPos = Math.max(0, firstPos);
            for (int i = firstPos; i <= lastPos; i++) {
                // The cast assumes every holder is a BaseChartViewHolder, which holds because
                // PieAdapter only creates those.
                BaseChartViewHolder vh = (BaseChartViewHolder) recycleview.findViewHolderForLayoutPosition(i);
                if (vh != null) {
                    if(!animVHPosList.contains(i)) {
                        vh.resetAnim();
                        vh.runAnimOnce();
                        animVHPosList.add(i);
                    }
                }
            }
        }
    }
    /**
     * resetAnim before runAnimOnce restarts each card from its start state. Trace of the first
     * call with nothing recorded: index 0 animates unconditionally and is added, so from index 1
     * on the cover check applies, and covered cards are retried on later scroll callbacks.
     */
    private void checkAnimationScrollView() {
        for (int i = 0; i < viewHolderList.size(); i++) {
            final BaseChartViewHolder vh = viewHolderList.get(i);
            if (vh != null) {
                if(!animVHPosList.contains(i)) {
                    // once the first item has animated, covered items wait until they are uncovered
                    if (animVHPosList.contains(0) && ViewUtilsKtKt.isCover(vh.itemView)) {
                        continue;
                    }
                    vh.resetAnim();
                    vh.runAnimOnce();
                    animVHPosList.add(i);
                }
            }
        }
    }

    /**
     * Needs both entity and data to be non-null. Sections are appended in display order (heart
     * rate, pace or speed, steps, altitude, then analysis for run and trail run), mostly with a
     * type 15 divider after each. Then the no-data frame, the scroll listener and the card views
     * are set up.
     */
    private void showData() {

        // Used here only to create and bind holders for the manual loop at the end, not through
        // RecyclerView recycling.
        PieAdapter pieAdapter = new PieAdapter();

        // The heart-rate section needs a non-empty pie list. The line chart (type 2) is added only
        // when the detail lists are non-null and the samples are not all zero, while the pie card
        // (type 1) always follows.
        if (data.getHrPieList() != null && data.getHrPieCount() > 0) {
            haveHr = true;
            if (data.getHrRealCountListList() != null && data.getHrCountListList()!= null
                    && data.getHrDistribution() != null && data.getHrRangeList() != null
                    && !NumberUtils.checkListIsAllZero(data.getHrListList())) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 2));
            }
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 1));
        addLineDivider();
        // The comment card (type 3) appears only when CommentManager reports a comment for this
        // movement's server id.
        if(CommentManager.getInstance().hasComment(entity.getServerIdd())) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 3, entity));
            addLineDivider();
        }
        }

        // Treadmill uses the speed lists and adds type 8 with no divider after it. Walk needs pace
        // samples that are not all zero. Other sports also need a pace pie list, and run and trail
        // run add the pace pie (type 0) after the chart.
        if (entity.getSportType() == SportConstants.SPORT_TYPE_TREADMILL) {
            if (data.getSpeedListCount() > 0 && data.getSpeedRangeCount() > 0) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_speed), 8));
            }
        } else if (entity.getSportType() == SportConstants.SPORT_TYPE_WALK) {
            if (data.getPaceListCount() > 0 && data.getPaceRangeCount() > 0
                    && !NumberUtils.checkListIsAllZero(data.getPaceListList())) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace), 8));
            addLineDivider();
            }
        } else {
            if (data.getPaceListCount() > 0 && data.getPaceRangeCount() > 0
                    && data.getPacePieList() != null && data.getPacePieCount() > 0
                    && !NumberUtils.checkListIsAllZero(data.getPaceListList())) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace), 8));
                if(entity.getSportType() == SportConstants.SPORT_TYPE_RUN || entity.getSportType() == SportConstants.SPORT_TYPE_TRAIL_RUN) {
                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace), 0));
                }
                addLineDivider();
            }
        }

        // The step chart (type 9) is considered only for run, trail run and walk, and needs
        // samples that are not all zero.
        if (entity.getSportType() == SportConstants.SPORT_TYPE_RUN
                || entity.getSportType() == SportConstants.SPORT_TYPE_TRAIL_RUN
                || entity.getSportType() == SportConstants.SPORT_TYPE_WALK) {
            if (data.getStepListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getStepListList())
                    && data.getStepRangeCount() > 0) {
                haveStep = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_step_num), 9));
                addLineDivider();
            }
        }

        // max must be strictly above min, so a flat route with max == min, for example 52 and 52,
        // gets no altitude chart.
        if (data.getAltitudeListCount() > 0 && data.getAltitudeMax() > data.getAltitudeMin()
                && data.getAltitudeRangeCount() > 0) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_altitude), 20));
            addLineDivider();
        }
        if (data.getAltitudePieList() != null) {
            data.getAltitudePieCount();
        }

        // With full analysis, four cards (13, 12, 11, 19) are added with dividers between them and
        // none after the last.
        if (entity.getSportType() == SportConstants.SPORT_TYPE_RUN
                || entity.getSportType() == SportConstants.SPORT_TYPE_TRAIL_RUN) {

            if(data.hasAnalyzeData()) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_vo2max), 13));
                addLineDivider();
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 12));
                addLineDivider();
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 11));
                addLineDivider();
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_sport_load), 19));
            } else {
                // without the full analysis only one item is shown, followed by the membership card
                if (data.hasUnVipAnalyzeData()) {

                    // The else-if chain shows only the first metric present, in the order vdot,
                    // stamina, training effect, lactate threshold; the divider is added even when
                    // none matches.
                    Movement.EzonAnalyzeData analyzeData = data.getUnVipAnalyzeData();

                    if (analyzeData.hasVdot()) {
                        infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_vo2max), 13));
                    }else if (analyzeData.hasStamina()) {
                        infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_stamina), 10));
                    }else if (analyzeData.hasTrainingEffectData()) {
                        infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 11));
                    }else if (analyzeData.hasLtHeartRate()) {
                        infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 12));
                    }
                    addLineDivider();
                }
                infoList.add(new SportChartFillInfo("", 16));
            }
        }
        // The no-data frame is made visible only for treadmill (no heart rate and no pace) and
        // walk (no heart rate, pace or steps); other sports never trigger it here.
        if(entity.getSportType() == SportConstants.SPORT_TYPE_TREADMILL && !haveHr && !havePace) {
            parent_nodata.setVisibility(View.VISIBLE);
        }
        if(entity.getSportType() == SportConstants.SPORT_TYPE_WALK && !haveHr && !havePace && !haveStep) {
            parent_nodata.setVisibility(View.VISIBLE);
        }

        // Created here so checkAnimation can read visible positions.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Every scroll change re-checks which cards may animate; onScrollStop deliberately does
        // nothing.
        scrollView.setOnScrollHeightListener(new HeightScrollView.OnScrollHeightListener() {
            @Override
            public void onScroll(int scrollY) {
                checkAnimationScrollView();
            }

            @Override
            public void onScrollStop() {

            }
        });

        // Each card is created for its type, added full width with wrapped height, bound at the
        // same index and recorded. Children therefore follow infoList order, and getShareBitmap
        // relies on that.
        for (int i = 0; i < pieAdapter.getItemCount(); i++) {
            int type = pieAdapter.getItemViewType(i);
            BaseChartViewHolder vh = pieAdapter.onCreateViewHolder(scrollView_content, type);
            scrollView_content.addView(vh.itemView,new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pieAdapter.onBindViewHolder(vh, i);
            viewHolderList.add(vh);
        }
    }

    /**
     * The view type of each position is the entry's pieType, so the switch in onCreateViewHolder
     * decides the layout.
     */
    private class PieAdapter extends RecyclerView.Adapter<BaseChartViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return infoList.get(position).pieType;
        }

        @Override
        public BaseChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 2, 9 and 20 share the chart layout with the flag true, and type 8 passes false
            // only on treadmill. A type not listed leaves holder null, and null is returned.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    holder = new HrPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr, parent, false));
                    break;
                case 3:
                    holder = new HrFaqViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_faq, parent, false));
                    break;
                case 0:
                    holder = new PacePieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_pace, parent, false));
                    break;
                case 2:
                case 9:
                case 20:
                    holder = new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_chart, parent, false), viewType, true);
                    break;
                case 13:
                    holder = new VO2MaxViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_vo2max, parent, false));
                    break;
                case 12:
                    holder = new LactateViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_rusuan, parent, false));
                    break;
                case 11:
                    holder = new TEViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_te, parent, false));
                    break;
                case 15:
                    holder = new EmptyChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_divider, parent, false));
                    break;
                case 14:
                    holder = new EmptyChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_divider_small, parent, false));
                    break;
                case 10:
                    holder = new StaminaViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_stamina, parent, false));
                    break;
                case 16:
                    holder = new DefaultChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_card_more, parent, false));
                    break;
                case 5:
                    holder = new StepPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_step, parent, false));
                    break;
                case 6:
                    holder = new AlitPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_alit, parent, false));
                    break;
                case 19:
                    holder = new SportLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_load, parent, false));
                    break;
                case 8:
                    holder = new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_chart, parent, false), viewType,entity.getSportType() != SportConstants.SPORT_TYPE_TREADMILL);
                    break;
                case 7:
                    holder = new DefaultBgViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_default_bg, parent, false));
                    break;
            }
            return (BaseChartViewHolder) holder;
        }

        @Override
        public void onViewDetachedFromWindow(BaseChartViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any leftover view animation when the item leaves the window.
            holder.itemView.clearAnimation();
        }

        @Override
        public void onBindViewHolder(BaseChartViewHolder holder, int position) {

            SportChartFillInfo info = infoList.get(position);
            // The tag carries pieType so getShareBitmap can recognise the membership card and
            // dividers among the layout children.
            holder.itemView.setTag(info.pieType);
            // The animation is reset before binding so the card starts from its initial state
            // until an animation check runs it.
            holder.resetAnim();
            holder.bind(position, info, entity,data);
            if (info.pieType == 1) {
                ((HrPieViewHolder) holder).setIndicatorVisible(entity.getSportType() == SportConstants.SPORT_TYPE_TREADMILL);
            }

            // Routing: chart types 2, 8, 9, 20 and 6 open the landscape view with their type, 7
            // opens the equipment web page and 16 the membership page. Without cached user info,
            // any other type except 1, 0 and 5 also opens the membership page. Otherwise the
            // analysis types open the axis screen, each with its own fixed code, and other types
            // do nothing; for example type 1 without user info reaches no branch.
            holder.setRootClickListener(v -> {
                if (info.pieType == 7) {
                    WebActivity.show(getContext(), WebActivity.equipmentListUrl);
                } else if (info.pieType == 2
                        || info.pieType == 8
                        || info.pieType == 9
                        || info.pieType == 20
                        || info.pieType == 6) {
                    LandscapeSportDataActivity.start(getActivity(), entity, info.pieType);
                } else if(info.pieType == 16) {
                    UserVipActivity.show(getActivity());
                } else {
                    if (!UserCacheManager.getInstance().hasUserInfo() &&
                            info.pieType != 1 && info.pieType != 0
                    && info.pieType != 5) {
                        UserVipActivity.show(getActivity());
                    } else {
                        if (info.pieType == 13) {
                            EzonSystemAxisActivity.show(requireActivity(), 50, false);
                        } else if (info.pieType == 10) {
                            EzonSystemAxisActivity.show(requireActivity(), 40, false);
                        } else if (info.pieType == 12) {
                            EzonSystemAxisActivity.show(requireActivity(), 20, false);
                        } else if (info.pieType == 11) {
                            EzonSystemAxisActivity.show(requireActivity(), 30, false);
                        } else if(info.pieType == 19) {
                            EzonSystemAxisActivity.show(requireActivity(), 110, false);
                        }
                    }
                }
            });
            holder.setIntroduceClickListener(v -> showIntroduceFragment(info.pieType));
        }

        /**
         * Maps a card type to its explanation text. The heart-rate group uses the outdoor text
         * only for run, so trail run gets the indoor one. Any unlisted type leaves msg at 0, and 0
         * is still passed to the dialog.
         */
        private void showIntroduceFragment(int type) {
            int msg = 0;
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 7:
                    msg = entity.getSportType() == SportConstants.SPORT_TYPE_RUN ? R.string.hr_explain : R.string.hr_explain_indoor;
                    break;
                case 0:
                case 8:
                    msg = R.string.pace_explain;
                    break;
                case 5:
                case 9:
                    msg = R.string.step_explain;
                    break;
                case 6:
                case 20:
                    msg = R.string.alti_explain;
                    break;
            }
            IntroduceDialogFragment.show(getActivity(), msg);
        }

        @Override
        public int getItemCount() {
            return infoList.size();
        }
    }

    /**
     * Set by the live-data observer just before showData runs; showData, onBindViewHolder and
     * getShareBitmap all read it.
     */
    private Movement.MovementData data;


    @Override
    protected int fragmentResId() {
        return R.layout.fragment_circle_info;
    }

    /**
     * Order matters: entity is read from the arguments and injection runs before the observer is
     * registered, because viewModel is null until inject returns. The observer is bound to this
     * fragment's lifecycle.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        DataComponentImpl.Builder builder = DataComponentImpl.builder();
        builder.setComponent(new DataViewModelModule(requireActivity()));
        builder.build().inject(this);
        viewModel.getMovementDataLiveData().observe(this, data -> {
            this.data = data;
            showData();
        });
    }

    /**
     * Only the first call animates and marks the movement's comments as read on the server; isDraw
     * stays true afterwards.
     */
    @Override
    public void showPage() {
        if(!isDraw) {
            isDraw = true;
            checkAnimationScrollView();
            if(entity != null) {
                CommentManager.getInstance().markReadOnServer(entity.getServerIdd());
            }
        }
    }

    @Override
    public void getShareBitmap(@Nullable OnScreenShotEndListener listener) {
        EZLog.d("CircleDetail getShareBitmap listener :" + listener);
        // Runs on the UI thread, posted to the content view, and the result is delivered through
        // the listener from there. With a null listener, nothing is drawn.
        scrollView_content.post(new Runnable() {
            @Override
            public void run() {
                EZLog.d("CircleDetail submit run listener :" + listener);
                if (listener != null) {
                    // Height starts at 1 and adds the measured height of every kept child; width
                    // is the content's measured width.
                    int width = scrollView_content.getMeasuredWidth();
                    int height = 1;
                    for (int i = 0; i < scrollView_content.getChildCount(); i++) {
                        View child = scrollView_content.getChildAt(i);
                        // The int cast relies on the tag set in onBindViewHolder; a child without
                        // an Integer tag would throw here.
                        int type = (int) child.getTag();
                        if(type == 16) {
                            continue;
                        }
                        // When data carries non-member analysis data, a type 15 divider at the
                        // second-to-last child is also left out. In the branch that ends with the
                        // membership card this is the divider just before it, so for children
                        // ending [13, 15, 16] both 15 and 16 are skipped.
                        if(data.hasUnVipAnalyzeData() && i == scrollView_content.getChildCount() - 2 && type == 15) {
                            continue;
                        }
                        height += child.getMeasuredHeight();
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap);
                    int top = 0;
                    // This pass must apply the same skips as the measuring pass so the stacked
                    // caches match the bitmap height. Each child is drawn from its drawing cache
                    // at the running offset, and the cache is freed right after.
                    for (int i = 0; i < scrollView_content.getChildCount(); i++) {
                        View child = scrollView_content.getChildAt(i);
                        int type = (int) child.getTag();
                        if(type == 16) {
                            continue;
                        }
                        if(data.hasUnVipAnalyzeData() && i == scrollView_content.getChildCount() - 2 && type == 15) {
                            continue;
                        }
                        child.buildDrawingCache(true);
                        Bitmap cache = child.getDrawingCache(true);
                        canvas2.drawBitmap(cache, 0, top, null);
                        top = top + cache.getHeight();
                        child.destroyDrawingCache();
                    }
                    // Runs inside the posted runnable, so the listener receives the finished
                    // bitmap on the UI thread.
                    listener.onScrennShotEnd(bitmap);
                }
            }
        });
    }
}
