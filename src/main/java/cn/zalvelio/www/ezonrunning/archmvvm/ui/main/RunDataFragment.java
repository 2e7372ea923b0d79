/*
 * Runs the run tab. It shows a three-page pager of sport item fragments, passes data from the
 * shared MainViewModel on to the page-level RunSportViewModel, and resumes a sport session that
 * was cut off. initView(Bundle) creates both view models first. lazyLoadData then hides the
 * loading text, starts the resume check, builds the pager and subscribes the observers, in that
 * order. tipsGpsStatus is state shared between an event-bus observer, which sets it, and the
 * location observer, which reads and clears it. The resume path runs checkRestorableSport, then
 * gotoResumeSport, then a GPS or heart-rate gate, then performGotoResumtSport, which launches
 * SportActivity for a result that onActivityResult uses to clear the running flag.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SportViewModelModule;
import cn.zalvelio.www.ezonrunning.di.component.sub.RunSportComponent;
import cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity;
import cn.zalvelio.www.ezonrunning.manager.route.HomeHierarchyData;
import cn.zalvelio.www.ezonrunning.manager.route.PageHierarchyManager;
import cn.zalvelio.www.ezonrunning.manager.sport.GpsLocationManager;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.manager.sport.SportRestoreManager;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;
import cn.zalvelio.www.ezonrunning.utils.RomUtils;
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout;
import cn.zalvelio.www.ezonrunning.view.DeviceStateView;
import cn.zalvelio.www.ezonrunning.view.NestedViewPager;
import cn.zalvelio.www.http.CommentManager;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.GpsStatusUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

/**
 * Layout comes from the annotation. Views bind through RunDataFragment_ViewBinding, and
 * mainViewModel is filled in by the MainComponentImpl injection in initView(Bundle).
 */
@InitLayoutRes(layoutId = R.layout.fragment_run_data)
public class RunDataFragment extends BaseFragment {

    /**
     * Set to true when MainViewModelEventChannel sends a refresh-location or reset-text event.
     * While it is true, each null location shows a warning toast, and the first valid location
     * shows the stable toast and sets it back to false.
     */
    private boolean tipsGpsStatus = false;

    /**
     * Assigned by the MainComponentImpl injection in initView(Bundle). It is null until then, so
     * every observer in observerLiveData depends on that call running first.
     */
    @Inject MainViewModel mainViewModel;

    @BindView(R.id.tvLoading) TextView tvLoading;
    @BindView(com.zalvelio.health.android.R.id.deviceStateView) DeviceStateView deviceStateView;
    @BindView(com.zalvelio.health.android.R.id.tab_layout) CustomTabLayout tabLayout;
    @BindView(R.id.run_view_pager) NestedViewPager viewPager;

    private RunSportViewModel viewModel;

    /**
     * Holds the latest heart rate only when the status is online and the reading is positive,
     * otherwise 0. The non-GPS resume path refuses to resume while this is 0.
     */
    private int lastHrValue = 0;

    /**
     * Request code passed to startActivityForResult in performGotoResumtSport. onActivityResult
     * matches it to know that the sport screen has returned.
     */
    private final int SPORT_REQUEST = 888;

    /**
     * Builds the page-scoped RunSportViewModel with its own component, then injects the shared
     * MainViewModel. observerLiveData reads both, so this must run before lazyLoadData.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        RunSportComponent.Builder builder = RunSportComponent.builder();
        builder.setModule(new SportViewModelModule(this));
        viewModel = builder.build().getViewModel();

        //公共的ViewModel
        MainComponentImpl.builder().setMainModule(new CommonViewModelModule(this)).build().inject(this);

    }

    @Override
    protected void lazyLoadData() {
        // The resume check starts here, before the observers below are attached.
        initView();
        initViewPager();
        observerLiveData();
        CommentManager.getInstance().checkForUnread();
    }

    private void initView() {
        tvLoading.setVisibility(View.GONE);
        // The listen type value is passed through as it stands.
        deviceStateView.setListenType(8);
        //检查是否有异常中断的运动
        performResumeExceptionSportCheck();
    }

    private void initViewPager() {
        RunDataAdapter adapter = new RunDataAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Sets the offscreen limit to the page count (3), so none of the three pages is destroyed
        // when the user swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setTabTextSize(18,15);
        tabLayout.setupWithViewPagerNew(viewPager);
    }

    private void observerLiveData() {
        // Maps the selected sport constant to the type AllSportDataFragment expects: outdoor run
        // gives 2, outdoor ride gives 3, indoor run gives 1, and any other value gives 0. For
        // example, TYPE_OUTDOOR_RIDE opens AllSportDataFragment with type 3.
        viewModel.getCurrentPage().observe(this, integer -> {
            EZLog.d("RunDataFragment  getCurrPageLiveData  :"+integer);

            int type = 0;

            if(integer == SportConstants.TYPE_OUTDOOR_RUN) {
                type = 2;
            }else if(integer == SportConstants.TYPE_OUTDOOR_RIDE) {
                type = 3;
            }else if(integer == SportConstants.TYPE_INDOOR_RUN) {
                type = 1;
            }

            AllSportDataFragment.show(getActivity(), type);

        });

        // The next five observers only pass shared MainViewModel data on to the page view model,
        // one setter for each source.
        mainViewModel.getMovementVolume().observe(this, getVolumeResponseWrapper -> {
            viewModel.setVolumeResponse(getVolumeResponseWrapper);
        });
        mainViewModel.getWalkSource().observe(this, sportMovementEntity -> {
            viewModel.setMovement(sportMovementEntity);
        });

        mainViewModel.getSportMovementA().observe(this, sportMovementEntity -> {
            viewModel.setPendingMovement(sportMovementEntity);
        });
        mainViewModel.getSportMovementB().observe(this, sportMovementEntity -> {
            viewModel.setFinishedMovement(sportMovementEntity);
        });

        mainViewModel.getHeartRateStatus().observe(this, heartRateStatusData -> {
            // For example, an online status with 72 bpm stores 72, and an offline status or a
            // reading of 0 stores 0.
            lastHrValue = heartRateStatusData.isOnline() && heartRateStatusData.getHeartRate() > 0? heartRateStatusData.getHeartRate():0;
            viewModel.setHeartRate(heartRateStatusData);
        });
        mainViewModel.getLocationHolder().observe(this, locationHolder -> {
            // A null location leaves tipsGpsStatus set, so every further null update repeats the
            // toast. The text depends on whether GPS is enabled: the unstable message if it is,
            // the open-GPS prompt if not.
            if(locationHolder==null) {
                if (tipsGpsStatus) {
                    showToast(getString(GpsStatusUtils.isEnable(requireContext())?R.string.gps_unstable:R.string.open_gps_loc));
                }

            } else if (locationHolder.isValidLocation()) {
                if (tipsGpsStatus) {
                    showToast(getString(R.string.gps_stable));
                    tipsGpsStatus = false;
                }
            }
            // The location is passed to the view model in every case, including null.
            viewModel.setLocation(locationHolder);
        });
        mainViewModel.getPushUrl().observe(this, s -> {
            viewModel.setText(s);
        });
        // 判断当前手机是否为小米手机
        checkIsMiUI();
        LiveDataEventBus.getInstance().getChannel("MainViewModelEventChannel",
                LiveDataEventData.class).observe(this, new Observer<LiveDataEventData>() {
            @Override
            public void onChanged(@Nullable LiveDataEventData liveDataEventData) {
                // Only these two event keys turn the GPS toasts on. All other keys on this channel
                // are ignored.
                if(liveDataEventData.getEventKey().equals("EVENT_BUS_KEY_REFRESH_LOCATION")||
                liveDataEventData.getEventKey().equals("EVENT_BUS_KEY_RESET_LOC_TEXT")){
                    tipsGpsStatus = true;
                }
            }
        });

        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class)
                .observe(this, liveDataEventData -> {
                    if ("EVENT_BUS_KEY_HOME_HIERARCHY".equals(liveDataEventData.getEventKey())) {
                        Object data = liveDataEventData.getData();
                        if(data instanceof HomeHierarchyData) {
                            checkHaveTargetPage((HomeHierarchyData)data);
                        }
                    }
                });
        // Applies any pending home-hierarchy target when the fragment starts. Later targets arrive
        // through the page-switch channel observer above.
        HomeHierarchyData hierarchyData = PageHierarchyManager.getInstance().getHierarchyData("EVENT_BUS_KEY_HOME_HIERARCHY", 2, true);
        checkHaveTargetPage(hierarchyData);
    }


    private void checkHaveTargetPage(@Nullable HomeHierarchyData hierarchyData) {
        if(hierarchyData!=null) {
            // Clamps negative levels to the first page: a level of -1 selects page 0.
            int targetSec = Math.max(0, hierarchyData.getLevelSec());
            viewPager.setCurrentItem(targetSec);
        }
    }

    /**
     * RomUtils decides whether to show the tip. Confirming opens another package's background app
     * configuration screen and passes it this app's package name and label. Cancelling does
     * nothing.
     */
    private void checkIsMiUI() {
        RomUtils.showMiuiGodModeTips(getContext(), new ActionListener() {
            @Override
            public void onEnter() {
                //打开MIUI的应用后台配置页面
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", getContext().getPackageName());
                intent.putExtra("package_label", getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
                getContext().startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from the sport screen clears the running flag.
        if (requestCode == SPORT_REQUEST) {
            EZLog.d("LocationService onActivityResult isSporting :" + viewModel.isRunning());
            viewModel.setRunning(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible after its root view exists and
        // initView(Bundle) has created the view model. It then restores fitsSystemWindows and
        // checks for unread comments again.
        if (root != null && !hidden && viewModel != null) {
            this.root.setFitsSystemWindows(true);
            CommentManager.getInstance().checkForUnread();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Chooses the dialog text from type and stores the listener in a field so the dialog's cancel
     * handler can reach it. If GPS is already on, it calls onEnter at once with no dialog.
     * Otherwise it shows a dialog whose confirm button only opens GPS settings and does not call
     * onEnter.
     */
    private void checkGps(ActionListener checkGpsListener, int type) {
        // The stored listener is replaced even when the early return below skips showing a new
        // dialog.
        this.checkGpsListener = checkGpsListener;
        String strGpsTips = "";
        switch (type) {
            case TYPE_GPS:
                strGpsTips = getString(R.string.get_gps_info);
                break;
            case TYPE_WEATHER:
                strGpsTips = getString(R.string.get_weather_info);
                break;
            case TYPE_RUN:
                strGpsTips = getString(R.string.start_run_for_gps);
        }
        // Only one GPS dialog at a time. Both dialog buttons set checkGpsDialog back to null, so a
        // later call can show a new one.
        if (checkGpsDialog != null && checkGpsDialog.isShowing()) {
            return;
        }
        boolean gpsEnable = GpsStatusUtils.isEnable(getContext());
        if (gpsEnable) {
            if (checkGpsListener != null) {
                checkGpsListener.onEnter();
            }
            return;
        }
        checkGpsDialog = new MessageDialog(getContext());
        checkGpsDialog.setTitle(getString(R.string.open_gps));
        checkGpsDialog.setMessage(strGpsTips);
        checkGpsDialog.setListener(new ActionListener() {
            @Override
            public void onEnter() {
                checkGpsDialog = null;
                GpsStatusUtils.showGpsSetting(getActivity());
            }

            @Override
            public void onCancel() {
                checkGpsDialog = null;
                if (RunDataFragment.this.checkGpsListener != null) {
                    RunDataFragment.this.checkGpsListener.onCancel();
                }
            }
        });
        checkGpsDialog.show();
    }

    private MessageDialog checkGpsDialog;
    private ActionListener checkGpsListener;
    /**
     * Values passed as checkGps's type. TYPE_WEATHER is 0, so it does not match TYPE_GPS.
     */
    private static final int TYPE_GPS = 1;
    private static final int TYPE_WEATHER = 0;
    private static final int TYPE_RUN = 2;

    private void performResumeExceptionSportCheck() {
        // Each time a restorable sport is reported, it goes to gotoResumeSport. Several paths
        // there call this method again, which asks again.
        SportRestoreManager.getInstance().checkRestorableSport(getActivity(), this::gotoResumeSport);
    }

    private void gotoResumeSport(DataRestoreEntity entity) {
        // Outdoor run and ride need GPS, and cancelling the GPS dialog starts the resume check
        // again. Every other sport type needs a connected device and a nonzero lastHrValue; if
        // either is missing, it shows a toast and checks again.
        if (entity.getSportType()==SportConstants.TYPE_OUTDOOR_RUN || entity.getSportType() == SportConstants.TYPE_OUTDOOR_RIDE) {
            checkGps(new ActionListener() {
                @Override
                public void onEnter() {
                    performGotoResumtSport(entity);
                }

                @Override
                public void onCancel() {
                    performResumeExceptionSportCheck();
                }
            }, TYPE_RUN);
        } else {
            if (BleManagerProxy.getInstance().isConnected() && lastHrValue != 0) {
                performGotoResumtSport(entity);
            } else {
                ToastHelper.makeText(getContext(), getString(R.string.text_bpm_tip), Toast.LENGTH_SHORT).show();
                performResumeExceptionSportCheck();
            }
        }
    }

    private void performGotoResumtSport(DataRestoreEntity entity) {
        int sportTypeId = entity.getSportType();
        EventClickManager.trackAbnormalContinueSuccess();
        // Unbinds the location service before SportActivity starts.
        GpsLocationManager.getInstance().unbindLocationService();
        Intent sportIntent = new Intent(getActivity(), SportActivity.class);
        sportIntent.putExtra("SPORT_TYPE_KEY", sportTypeId);
        // The cast requires the training-mode params object to implement Parcelable; otherwise it
        // throws ClassCastException.
        sportIntent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", (Parcelable) entity.getSportTrainningModeParams());
        getActivity().startActivityForResult(sportIntent, SPORT_REQUEST);
        // The running flag is set after the launch and cleared in onActivityResult.
        viewModel.setRunning(true);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Holds exactly three pages. Positions 0 to 2 create RunSportItemFragment.newInstance with the
     * same index, titled outdoor sport, indoor sport and outdoor ride.
     */
    private class RunDataAdapter extends FragmentPagerAdapter {
        RunDataAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return RunSportItemFragment.newInstance(0);
            }
            if (position == 1) {
                return RunSportItemFragment.newInstance(1);
            }
            if (position == 2) {
                return RunSportItemFragment.newInstance(2);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.out_sport);
            }
            if (position == 1) {
                return getString(R.string.indoor_sport);
            }
            if (position == 2) {
                return getString(R.string.out_ride);
            }
            return "";
        }
    }
}
