/*
 * Live workout data panel. It injects a SportViewModel and builds a SportDisplay: a MapSportView
 * for outdoor run, walk or ride, or a HeartRateView for any other sport type. It then routes the
 * model's LiveData streams into that display. A horizontal RecyclerView charts the integer list
 * from getSportIndexes, which is held in avgList. The chart's adapter is created only after the
 * card has been measured. setOutDoorSport has to run before initView, because sportTypeKey decides
 * which display and which observers are built. The same check in onDestroyView decides whether the
 * map is released.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;
import cn.zalvelio.www.ezonrunning.di.component.FragmentComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.display.HeartRateView;
import cn.zalvelio.www.ezonrunning.manager.display.MapSportView;
import cn.zalvelio.www.ezonrunning.manager.display.SportDisplay;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.ezonrunning.ui.adapter.HeartRateAdapter;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.ezonrunning.view.BottomInItemAnimator;
import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SportDataFragment extends BaseFragment {

    @Inject
    SportViewModel viewModel;
    @BindView(R.id.tv_value)
    TextView tv_HeartRate;
    @BindView(R.id.view_tips)
    TextView view_tips;
    @BindView(R.id.parentHeartView)
    RecyclerView parentHeartView;
    @BindView(R.id.iv_yi_hr)
    ImageView iv_yi_hr;
    @BindView(R.id.parent_data)
    View parentData;
    @BindView(R.id.cardview_parent)
    CardView cardviewParent;
    /**
     * Passed to HeartRateAdapter when the adapter is created. Later updates clear and refill this
     * same list instead of replacing it, then call notifyDataSetChanged.
     */
    private List<Integer> avgList = new ArrayList<>();
    private SportDisplay dataViewer;
    private Observer<Integer> heartRateObserver;
    private Observer<LocationHolder> newLocationObserver;
    private HeartRateZoneCalculator checkViewUtils;
    /**
     * Set only by setOutDoorSport. It stays 0 if that method is never called.
     */
    private int sportTypeKey;
    private int speakTraningMode;
    /**
     * Last scroll state reported by the chart's scroll listener, where 0 is
     * RecyclerView.SCROLL_STATE_IDLE. New data scrolls the chart only while this is 0, so a drag
     * in progress is not interrupted.
     */
    public int status = 0;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_sport_data;
    }

    private User.GetUserInfoResponse userInfo = null;

    private HeartRateAdapter adapter;

    private void initHeartRateView() {
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        parentHeartView.setLayoutManager(layoutManager);
        //item 动画设置
        RecyclerView.ItemAnimator animator = new BottomInItemAnimator();
        // New chart items animate in over 2000 milliseconds.
        animator.setAddDuration(2000);
        parentHeartView.setItemAnimator(animator);

        userInfo = UserCacheManager.getInstance().getUserInfo();

        int mMaxHr;
        int mRestHr;
        // Falls back to 193 and 63 when no user info is cached or either stored value is 0.
        // Whichever pair is chosen goes to both the zone calculator and the adapter.
        if (userInfo == null || userInfo.getHr().getMaxHr() == 0 || userInfo.getHr().getRestHr() == 0) {
            mMaxHr = 193;
            mRestHr = 63;
        } else {
            mMaxHr = userInfo.getHr().getMaxHr();
            mRestHr = userInfo.getHr().getRestHr();
        }

        // Must be set before initView builds dataViewer, because both display constructors take
        // this calculator.
        checkViewUtils = new HeartRateZoneCalculator(mMaxHr, mRestHr);


        //设置监听布局完成监听
        ViewTreeObserver vto = cardviewParent.getViewTreeObserver();

        // The adapter needs the card's measured height, which is known only after layout. It is
        // therefore built on the first global layout, and the listener then removes itself so
        // later layouts do not rebuild it. Until that happens, adapter is null.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adapter = new HeartRateAdapter(getActivity(), mMaxHr, mRestHr, avgList, cardviewParent.getMeasuredHeight());
                parentHeartView.setAdapter(adapter);
                cardviewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        parentHeartView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Records every scroll state change so the getSportIndexes observer can tell
                // whether the user is touching the chart.
                status = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Builds the observers that initView registers later. heartRateObserver is created here while
     * dataViewer is still null, but it only receives values after initView has assigned
     * dataViewer.
     */
    private void initImediateObserver() {
        heartRateObserver = new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer integer) {
                // Ignores values that arrive after the lifecycle has reached DESTROYED.
                if (isDestoryState()) {
                    return;
                }

                // The first value hides the tips view and reveals the chart. Later values only
                // reach the display.
                view_tips.setVisibility(View.GONE);

                if (parentHeartView.getVisibility() != View.VISIBLE) {
                    parentHeartView.setVisibility(View.VISIBLE);
                }

                dataViewer.showHeartRate(integer);
            }
        };

        // newLocationObserver exists only for outdoor sports, which matches the only place it is
        // observed.
        if (isOutDoorSport()) {
            newLocationObserver = new Observer<LocationHolder>() {
                @Override
                public void onChanged(@Nullable LocationHolder holder) {
                    dataViewer.addLocation(holder);
                }
            };
        }
    }

    /**
     * Builds a FragmentComponent around a DataViewModelModule for this fragment and injects
     * viewModel. This must happen before initView touches viewModel.
     */
    private void initViewModel() {
        FragmentComponent.FragmentComponentBuilder builder = FragmentComponent.builder();
        builder.module(new DataViewModelModule(this));
        builder.build().inject(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The order matters. Injection comes first so viewModel exists, the observers are built
        // next so newLocationObserver is ready, and the chart setup runs before the display is
        // built so checkViewUtils is set.
        initViewModel();
        initImediateObserver();
        initHeartRateView();

        if (isOutDoorSport()) {
            //地图运动
            dataViewer = new MapSportView((ViewGroup) root, checkViewUtils, sportTypeKey, speakTraningMode);
            viewModel.getLocation().observe(this, new Observer<LocationHolder>() {

                @Override
                public void onChanged(@Nullable LocationHolder holder) {
                    dataViewer.showLastLocation(holder);
                }

            });
            viewModel.getLocationHolder().observe(this, new Observer<LocationHolder>() {

                @Override
                public void onChanged(@Nullable LocationHolder holder) {
                    dataViewer.showCurrentLocation(holder);
                }
            });

            viewModel.getSpeed().observe(this, new Observer<Float>() {
                @Override
                public void onChanged(@Nullable Float speed) {
                    // Speed drives the marker angle on the map.
                    dataViewer.setMarkerAngle(speed);
                }
            });


            // Registers the observer built in initImediateObserver. It is non-null here because
            // both places test isOutDoorSport on the same sportTypeKey.
            viewModel.getLocationState().observe(this, newLocationObserver);

        } else {
            dataViewer = new HeartRateView((ViewGroup) root, checkViewUtils, sportTypeKey, speakTraningMode);
        }

        installLogEvent();

        viewModel.getPaused().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean paused) {
                // Paused hides the tips, shows the chart and calls onStop2 on the display.
                // Resuming calls reset instead.
                if (paused) {
                    view_tips.setVisibility(View.GONE);

                    if (parentHeartView.getVisibility() != View.VISIBLE) {
                        parentHeartView.setVisibility(View.VISIBLE);
                    }

                    dataViewer.onStop2();
                } else {
                    dataViewer.reset();
                }
            }
        });

        // getStepCount feeds heartRateObserver, so each value from it goes to showHeartRate.
        viewModel.getStepCount().observe(this, heartRateObserver);

        viewModel.getSportDataInfo().observe(this, new Observer<AppSportDataInfo>() {

            @Override
            public void onChanged(@Nullable AppSportDataInfo sportDataInfo) {
                dataViewer.showSportData(sportDataInfo);
            }
        });

        viewModel.getSportIndexes().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(@Nullable List<Integer> integers) {
                // Empty lists are ignored, which leaves the previous chart in place. For example,
                // a list of 12 values replaces avgList and refreshes the adapter if it exists.
                // When status is 0, it also smooth-scrolls toward position 12.
                if (integers.size() > 0) {
                    avgList.clear();
                    avgList.addAll(integers);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (status == 0 && avgList.size() != 0) {
                        parentHeartView.smoothScrollToPosition(avgList.size());
                    }
                }
            }
        });

        // Applies the font asset to the large value text.
        TypeFaceUtils.loadTypeface(tv_HeartRate, "font/text_main.otf");
        yiHrUp = FormatUtils.getTrainingHeartRate();
    }

    private int yiHrUp = 0;

    private void installLogEvent() {

    }

    private boolean isDestoryState() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * 是否是户外运动
     */
    private boolean isOutDoorSport() {
        // Outdoor means exactly these three constants. Every other sportTypeKey gets the
        // heart-rate display and no location observers.
        return sportTypeKey == SportConstants.TYPE_OUTDOOR_RUN || sportTypeKey == SportConstants.TYPE_OUTDOOR_WALK || sportTypeKey == SportConstants.TYPE_OUTDOOR_RIDE;
    }

    @OnClick(R.id.view_tips)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_tips:
                // Tapping the tips opens the equipment list page in WebActivity.
                WebActivity.show(getActivity(),WebActivity.equipmentListUrl);
                break;
        }
    }

    @Override
    public void onDestroyView() {

        // Only the map display is released here. The cast holds because outdoor sport types were
        // given a MapSportView in initView.
        if (isOutDoorSport()) {
            if (dataViewer != null) {
                ((MapSportView) dataViewer).release();
            }

        }
        // Emptying avgList before the base teardown leaves the adapter's data source empty.
        avgList.clear();
        super.onDestroyView();
    }

    /**
     * Must be called before the view is created, because initView and onDestroyView both read
     * sportTypeKey to pick the display.
     */
    public void setOutDoorSport(int sportTypeKey, int speakTraningMode) {
        this.sportTypeKey = sportTypeKey;
        this.speakTraningMode = speakTraningMode;
    }
}
