/*
 * Drives the main screen from MainViewModel: initView injects the view models, builds the pager
 * and tabs, and subscribes to LiveData, so most screen changes arrive as emissions rather than
 * direct calls. Taps on the drawer, watch-panel and Mine controls go to the view model
 * (toggleDrawer, toggleWatchPanel) and come back as emissions. The activity keeps a keep-screen-on
 * counter, the BLE service connection and a timestamp that throttles sport starts from the watch.
 * The listeners, receivers and bindings set up in initView are taken down in onDestroy.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ConnectStatusData;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanGroupRace;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportFullData;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.NewDeviceTipsActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.HomeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.MainTeamFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.UserCenterHelper;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.CardFactory;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardRegistry;
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.devices.findPhone.FindPhoneController;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.manager.common.TakePhotoManager;
import cn.zalvelio.www.ezonrunning.manager.route.HomeHierarchyData;
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.migrate.MigrateManager;
import cn.zalvelio.www.ezonrunning.ui.common.CommonListener;
import cn.zalvelio.www.ezonrunning.ui.fragment.WebFragment;
import cn.zalvelio.www.ezonrunning.ui.permission.AppPermissionRequester;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;
import cn.zalvelio.www.ezonrunning.update.UpdateManager;
import cn.zalvelio.www.ezonrunning.view.LineProgressBar;
import cn.zalvelio.www.ezonrunning.view.TitleIndicator;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.log.LogManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.BasePermissionRequester;
import com.cyrorio.lib.base.utils.GpsStatusUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Main screen. It hosts the four-page pager with its tabs and the drawer, opens the sport page on
 * watch actions, and switches tabs on bus events. The page-switch channel is observed forever, so
 * onDestroy must remove that observer.
 */
public class MainActivity extends BaseActivity implements BleManagerProxy.SportActionListener, CommonListener, Observer<LiveDataEventData> {

    /**
     * The extras are added only for a non-empty URL, so an empty one starts the screen with no ad
     * to open. The flag is stored under "needUserId", the key openAdUrl reads.
     */
    public static void showWithAdUrl(Context context, String adUrl, boolean needUserInfo) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(adUrl)) {
            intent.putExtra("adUrl", adUrl);
            intent.putExtra("needUserId", needUserInfo);
        }
        context.startActivity(intent);
    }

    /**
     * An empty URL means no extras are added, so openAdUrl does nothing.
     */
    public static void show(Context activity) {
        show(activity, "");
    }

    public static void show(Context activity, String url) {
        showWithAdUrl(activity, url, false);
    }

    /**
     * Puts only the checkBindPhone extra; no ad URL is attached on this path.
     */
    public static void show(Context activity, boolean checkBindPhone) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("checkBindPhone", checkBindPhone);
        activity.startActivity(intent);
    }

    @BindView(R.id.pageIndicator)
    TitleIndicator pageIndicator;
    @BindView(R.id.iv_device)
    ImageView iv_device;
    @BindView(com.zalvelio.health.android.R.id.coverView)
    View coverView;
    @BindView(R.id.coverViewClose)
    View coverViewClose;
    @BindView(R.id.parent_main)
    DrawerLayout parent_main;
    @BindView(com.zalvelio.health.android.R.id.view_pager)
    ViewPager viewPager2;
    @BindView(cn.zalvelio.www.http.R.id.parent_left)
    FrameLayout parentLeft;
    @BindView(com.zalvelio.health.android.R.id.line_progress_bar)
    LineProgressBar line_progress_bar;
    UserCenterHelper userCenterHelper;
    private FindPhoneController findPhoneHelper;
    private BroadcastReceiver timeTickReceiver;

    /**
     * Null until setupViewPager runs, which is why onActivityResult, onKeyDown and onDestroy check
     * it first.
     */
    private MainPagerAdapter pagerAdapter;

    @Inject
    MainViewModel viewModel;
    @Inject
    UserInfoViewModel accountViewModel;
    @Inject
    MensesViewModel deviceViewModel;

    /**
     * Reference-counts keep-screen-on requests: each true adds one and each false removes one, and
     * the screen stays on while the count is above zero. For example, true, true, false leaves 1,
     * so the screen stays on; a second false brings it to 0 and clears the flag. Extra false calls
     * push the count below zero, and the screen then stays off until enough true calls bring it
     * back above zero.
     */
    private void updateKeepScreenOn(boolean keepScreenOn) {
        int countValue = keepScreenOn ? keepScreenCount.incrementAndGet() : keepScreenCount.decrementAndGet();
        if (countValue > 0) {
            addLock();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            releaseLock();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * True fades the cover in from alpha 0 to 1, and false fades it out from 1 to 0, over 300 ms.
     * The listener receives the same flag for the animation's events.
     */
    private void animateCoverView(boolean daFlag) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(coverView, "alpha", daFlag ? 0f : 1f, daFlag ? 1f : 0f);
        animator.setDuration(300);
        animator.addListener(new MainCoverAnimatorListener(this, daFlag));
        animator.start();
    }

    /**
     * The non-null connection is the guard, so binding and startMonitoring happen once, until
     * unbindBleService clears it. Each sync-progress emission calls this, and only the first one
     * binds.
     */
    private void bindBleService() {

        if (bleServiceConnection == null) {
            bleServiceConnection = new MainServiceConnection(this);
            bindService(new Intent(this, BLEService.class), bleServiceConnection, BIND_AUTO_CREATE | BIND_IMPORTANT);
            BleManagerProxy.getInstance().startMonitoring();
        }
    }

    /**
     * Null means not bound; bindBleService and unbindBleService use it as the bound flag.
     */
    ServiceConnection bleServiceConnection;

    /**
     * The connection is cleared even when nothing was bound, so a later bindBleService call can
     * bind again.
     */
    private void unbindBleService() {
        if (bleServiceConnection != null) {
            unbindService(bleServiceConnection);
        }
        bleServiceConnection = null;
    }

    /**
     * Reads the extras written by showWithAdUrl. When needUserId is set, the token is appended as
     * "&userId=...", so the parameter is joined with '&' to the URL as given.
     */
    private void openAdUrl() {
        if (getIntent().hasExtra("adUrl")) {
            String url = getIntent().getStringExtra("adUrl");
            boolean needUserId = getIntent().getBooleanExtra("needUserId", false);
            if (needUserId) {
                url += ("&userId=" + UserCacheManager.getInstance().getToken());
            }
            RouteManager.getInstance().open(this, url, "", "");
        }
    }

    /**
     * Acts only when there is no token and the needToLogin flag is set for it. The flag is cleared
     * before the login screen opens, so later resumes do not open it again.
     */
    private void checkLoginState() {
        if (TextUtils.isEmpty(UserCacheManager.getInstance().getToken())) {
            if (SPUtils.needToLogin(UserCacheManager.getInstance().getToken())) {
                // 登录状态失效，退出到登录界面
                SPUtils.setNeedToLogin(false, UserCacheManager.getInstance().getToken());
                show(LoginActivity.class);
            }
        }
    }

    /**
     * Tab i switches the pager to page tabPages[i]: home to 0, find to 2, sport to 1 and team to
     * 3. Mine, the fifth id, has no page and gets its own handler.
     */
    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // A limit of 2 keeps the pages up to two away from the current one alive while swiping.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.addOnPageChangeListener(new MainPageScrollListener(this));
        pageIndicator.setupViewPager(viewPager2);
        for (int i = 0; i < tabPages.length; i++) {
            int page = tabPages[i];
            findViewById(tabIds[i]).setOnClickListener(v -> viewPager2.setCurrentItem(page));
        }
        // Mine opens the user centre drawer, as the user centre icon does; the page's tab stays checked.
        findViewById(R.id.rb_mine).setOnClickListener(v -> {
            viewModel.toggleDrawer();
            checkPageTab();
        });
        // checkPageTab also reads tabPages as page to tab, which works because swapping 1 and 2 is
        // its own inverse. Page 1 gives tabPages[1] = 2, so rb_sport is checked.
        checkPageTab();
    }

    /** Checks the tab of the page shown. */
    void checkPageTab() {
        ((RadioButton) findViewById(tabIds[tabPages[viewPager2.getCurrentItem()]])).setChecked(true);
    }

    /**
     * Most observers are tied to this activity's lifecycle. The page-switch channel is the
     * exception, and MigrateManager's check runs once at the end.
     */
    private void observerLiveData() {
        accountViewModel.getSignOutLiveData2().observe(this, value -> {
            LoginActivity.launchNoBack(this);
            ActivityStack.getInstance().finishAll();
        });
        viewModel.getWatchPanelLiveData().observe(this, value -> {
            animateCoverView(value);
        });
        viewModel.getDrawerLiveData().observe(this, value -> {
            if (!parent_main.isDrawerOpen(Gravity.START)) {
                parent_main.openDrawer(Gravity.START);
            } else {
                parent_main.closeDrawer(Gravity.START);
            }
        });
        viewModel.getDeviceListLiveData().observe(this, value -> {
            refreshDeviceIcon();
        });
        viewModel.getConnectStatusLiveData().observe(this, value -> {
            refreshDeviceIcon();
        });
        // Each Boolean on this channel adds or removes one keep-screen request in
        // updateKeepScreenOn.
        LiveDataEventBus.getInstance().getChannel("MainActivityKeepScreenEventChannel", Boolean.class).observe(this, value -> {
            updateKeepScreenOn(value);
        });
        // Events on this channel arrive in onChanged, because the activity itself is the observer.
        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class).observeForever(this);
        // Type 0 passes the data id as the second id to the team home page, type 2 passes it as
        // the third, and type 1 opens the activity detail. Any other type is ignored.
        viewModel.getScanResult().observe(this, value -> {
            ScanGroupRace data = (ScanGroupRace) value.getData();
            if (value.getType() == 0) {
                EzonTeamHomePageFragment.Companion.show(this, data.getEzonGroupId(), data.getDataId(), 0L);
            } else if (value.getType() == 2) {
                EzonTeamHomePageFragment.Companion.show(this, data.getEzonGroupId(), 0L, data.getDataId());
            } else if (value.getType() == 1) {
                EzonTeamActDetailActivity.Companion.show(this, data.getDataId(), false);
            }
        });
        viewModel.getSyncProgress().observe(this, value -> {
            line_progress_bar.updateProgress(value);
        });
        viewModel.getLoaddingLiveData().observe(this, value -> {
            if (value.isLoading()) {
                showLoading(value.getMsg());
            } else {
                hideLoading();
            }
        });
        observeToast(viewModel);
        viewModel.getNewDeviceLiveData().observe(this, deviceSetting -> {
            NewDeviceTipsActivity.Companion.show(this, deviceSetting);
        });
        viewModel.getStatusText().observe(this, value -> {
            WebFragment.show(this, value);
        });
        // The loop clicks tabIds[index] only when the index is 0 to 4, so other values do nothing.
        // Index 4 clicks Mine, which toggles the drawer instead of changing the page.
        viewModel.getLoginRetry().observe(this, index -> {
            for (int i = 0; i < tabIds.length; i++) {
                if (index == i) {
                    int id = tabIds[i];
                    View view = findViewById(id);
                    view.performClick();
                    break;
                }
            }
        });

        viewModel.getPushUrlText().observe(this, url -> {
            RouteManager.getInstance().open(this, url,"" ,"" , true);
        });

        // The true flag is passed to SearchDeviceActivity.show on this path.
        viewModel.getSearchDeviceLiveData().observe(this, aVoid -> {
            SearchDeviceActivity.show(this, true);
        });

        // Only a true value shows the GPS dialog; false is ignored.
        viewModel.getMobileBinding().observe(this, value -> {
            if (value) {
                showGpsDialog();
            }
        });

        // Sync progress is what triggers the BLE service binding, and only the first emission
        // binds.
        viewModel.getSyncProgressLiveData().observe(this, aVoid -> {
            bindBleService();
        });

        MigrateManager.getInstance().checkUserLoginAndMigrate();
    }

    /**
     * ACTION_TIME_TICK is broadcast every minute. The null check keeps the receiver from being
     * registered twice, and onDestroy unregisters it.
     */
    private void registerTimeTickReceiver() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new DateChangeReceiver(this);
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    /**
     * The sport type is passed under SPORT_TYPE_KEY, and the page opens with a fade transition.
     */
    private void openSportPage() {
        Intent intent = new Intent(this, SportActivity.class);
        intent.putExtra("SPORT_TYPE_KEY", SportConstants.SPORT_TYPE);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private MessageDialog gpsDialog;

    /**
     * The dialog is built once and reused, and it is shown only when not already visible, so
     * repeated true emissions from getMobileBinding do not stack dialogs.
     */
    private void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new MessageDialog(this);
            gpsDialog.setTitle(getString(R.string.text_gps_need));
            gpsDialog.setMessage(getString(R.string.text_gps_invalid));
            gpsDialog.setListener(new MainGpsDialogListener(this));
        }
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Five ids for four pages: index 4, Mine, has no page and opens the drawer.
     */
    private int[] tabIds = new int[]{R.id.rb_home, R.id.rb_find, R.id.rb_sport, R.id.rb_ezon_team, R.id.rb_mine};

    /**
     * The page of each of the first four tabs (home 0, find 2, sport 1, team 3), which is also the
     * tab of each page.
     */
    private final int[] tabPages = {0, 2, 1, 3};

    /**
     * Counter used by updateKeepScreenOn; it can go below zero if there are more releases than
     * requests.
     */
    private AtomicInteger keepScreenCount = new AtomicInteger(0);

    /**
     * Runs on changes to both the device list and the connect status, so it reads the current
     * value of each instead of the emitted one.
     */
    private void refreshDeviceIcon() {
        List<DeviceEntity> deviceList = viewModel.getDeviceListLiveData().getValue();
        if (deviceList == null || deviceList.isEmpty()) {
            iv_device.setImageResource(R.mipmap.ic_circle_add_device);
            iv_device.setAlpha(1f);
        } else {
            ConnectStatusData statusData = viewModel.getConnectStatusLiveData().getValue();
            // The first device's type is the default. A known connected or current device replaces
            // it through getDeviceTypeId.
            int id = deviceList.get(0).getType_id();
            if (statusData != null) {
                BLEDeviceScanResult deviceConfig = statusData.getDevice();
                if (deviceConfig == null) {
                    deviceConfig = BleManagerProxy.getInstance().getCurrentDevice();
                }
                // The status's own device is used first; when it has none, the proxy's current
                // device is used.
                if (deviceConfig != null) {
                    id = UserCacheManager.getInstance().getDeviceTypeId(deviceConfig.getType());
                }
                // Full opacity means connected; half opacity means disconnected or no status yet.
                // With no devices at all, the add-device icon is shown at full opacity instead.
                if (statusData.isConnect()) {
                    iv_device.setAlpha(1f);
                } else {
                    iv_device.setAlpha(.5f);
                }
            } else {
                iv_device.setAlpha(.5f);
            }
            String str = "" + id;
            EzonHttpApi.loadDeviceTypeIcon(str, getColorResIdFromAttr(R.attr.img_default_device), iv_device);
        }
    }

    /**
     * Handles only the two keys below; any other event key is ignored.
     */
    @Override
    public void onChanged(@Nullable LiveDataEventData eventData) {
        if (eventData.getEventKey().equals("EVENT_BUS_KEY_HOME_HIERARCHY")) {
            HomeHierarchyData data = (HomeHierarchyData) eventData.getData();
            int levelIndex = data.getLevelTop();
            // Moves to a level by clicking its tab, so it works the same as a tap. For example,
            // levelTop 2 clicks rb_sport and shows page 1. Values outside 0 to 4 click nothing.
            for (int i = 0; i < tabIds.length; i++) {
                if (levelIndex == i) {
                    int id = tabIds[i];
                    View view = findViewById(id);
                    view.performClick();
                    break;
                }
            }
        } else if (eventData.getEventKey().equals("EVENT_BUS_KEY_EXIT_LOGIN")) {
            //退出登录
            show(LoginActivity.class);
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Time of the last sport page opened from the watch, in milliseconds; 0 lets the first action
     * through.
     */
    private long lastSportStartTime = 0;

    @Override
    public void onSportAction(int action) {
        // Only action 1, when no sport is in progress and at least 10000 ms after the last
        // accepted start. An action 4000 ms after an accepted one is dropped; one 10000 ms after
        // is accepted.
        if ((action == 1)
                && !SPUtils.isSportStatus()
                && System.currentTimeMillis() - lastSportStartTime >= 10000) {
            lastSportStartTime = System.currentTimeMillis();
            // GPS being off only shows a toast; the sport page opens anyway.
            if (!GpsStatusUtils.isEnable(getApplication())) {
                showToast(getString(R.string.text_gps_no_open));
            }
            openSportPage();
        }
    }

    /**
     * Builds each page once and caches it by position. Fragments the manager restored with the
     * activity are reused instead of added again.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * cache fragments
         */
        private SparseArray<BaseFragment> fragments = new SparseArray<>();

        /**
         * Called from onDestroy so the cache drops its fragment references.
         */
        void clearFragments() {
            fragments.clear();
        }

        /**
         * The fragment of that class the fragment manager already holds (restored with the
         * activity), or null.
         */
        @Nullable
        private Fragment getIfExist(String className) {
            // Matches by exact class name, so the first restored fragment of that class is
            // returned.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getClass().getName().equals(className)) {
                    return f;
                }
            }
            return null;
        }

        /**
         * Reads the cache by key i, the page positions 0 to 3, and delivers the result only to
         * fragments still added to the activity.
         */
        void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        /**
         * Asks only the current page's fragment; its return value tells onKeyDown whether back was
         * consumed.
         */
        boolean dispatchKeyDown(int keyCode, KeyEvent event) {
            int position = viewPager2.getCurrentItem();
            BaseFragment fragment = fragments.get(position);
            return fragment.onKeyDown(keyCode, event);
        }

        @Override
        public int getCount() {
            // Home at 0, run data at 1, find at 2 and team at 3.
            return 4;
        }

        /**
         * Each position is looked up in the cache, then in the restored fragments, and is created
         * only if neither has it.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = fragments.get(position);
            if (fragment == null) {
                if (position == 0) {
                    Fragment delegate = getIfExist(HomeFragment.class.getName());
                    if (delegate == null) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = (HomeFragment) delegate;
                    }
                } else if (position == 1) {
                    Fragment delegate = getIfExist(RunDataFragment.class.getName());
                    if (delegate != null) {
                        fragment = (RunDataFragment) delegate;
                    } else {
                        fragment = new RunDataFragment();
                    }
                } else if (position == 2) {
                    Fragment delegate = getIfExist(FindFragment.class.getName());
                    if (delegate != null) {
                        fragment = (FindFragment) delegate;
                    } else {
                        fragment = new FindFragment();
                    }
                } else if (position == 3) {
                    Fragment delegate = getIfExist(MainTeamFragment.class.getName());
                    if (delegate != null) {
                        fragment = (MainTeamFragment) delegate;
                    } else {
                        fragment = new MainTeamFragment();
                    }
                } else {
                    // Positions outside 0 to 3 fall back to the home fragment, cached under that
                    // position.
                    Fragment delegate = getIfExist(HomeFragment.class.getName());
                    if (delegate == null) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = (HomeFragment) delegate;
                    }
                }
                // Caching here makes later calls and the dispatch methods use the same instance.
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Any position beyond the four pages gets an empty title.
            if (position == 0) {
                return getString(R.string.home_page);
            } else if (position == 1) {
                return getString(R.string.com_sport);
            } else if (position == 2) {
                return getString(R.string.main_find);
            } else if (position == 3) {
                return getString(R.string.main_team);
            }
            return "";
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePermissionRequester getPermissionRequester() {
        return new AppPermissionRequester(this);
    }

    /**
     * Injection has to happen before setupViewPager and observerLiveData, which use the injected
     * view models. The card registry is filled before the pager builds its pages.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setNotifyBarGrayM();
        CardRegistry.INSTANCE.setCardListener(new SportActionRouter());
        CardRegistry.INSTANCE.setCardFactory(new CardFactory());
        openAdUrl();
        MainComponentImpl.builder()
                .setMainModule(new CommonViewModelModule(this))
                .build()
                .inject(this);
        TakePhotoManager.getInstance().register(this);
        findPhoneHelper = new FindPhoneController(this);
        findPhoneHelper.registerStopReceiver();
        setupViewPager();
        userCenterHelper = new UserCenterHelper(this);
        viewModel.startInitSequence();
        observerLiveData();
        // Setting a null listener still makes the cover clickable, so touches on it are consumed
        // instead of reaching the views behind it.
        coverView.setOnClickListener(null);
        coverViewClose.setOnClickListener(v -> {
            viewModel.toggleWatchPanel();
        });
        // Registers for watch sport actions, which arrive in onSportAction; onDestroy removes it.
        BleManagerProxy.getInstance().addSportActionListener(this);
        registerTimeTickReceiver();

        UpdateManager.getInstance().checkUpdate(true, LibAppHelper.getString(R.string.com_gen_text370));
    }

    /**
     * Returns false; this activity is injected in initView through MainComponentImpl.
     */
    @Override
    protected boolean injectActivity() {
        return false;
    }

    /**
     * After the activity's own handling, each cached page fragment gets the result too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The home page's last-sport card opens the all-sport data page on that workout's detail.
     */
    public void lastSportCardClick() {
        SportFullData data = viewModel.getSportFullData().getValue();
        AllSportDataFragment.show(this, AllSportDataFragment.SUB_PAGE_ALL, data == null ? null : data.getSportMovementEntity());
    }

    @OnClick({R.id.iv_user_center, R.id.iv_device})
    public void onClick(View view) {
        // The device icon returns to the home page before toggling the watch panel. The user center
        // icon toggles the user-centre drawer.
        if (view.getId() == R.id.iv_device) {
            if (viewPager2.getCurrentItem() != 0) {
                viewPager2.setCurrentItem(0, true);
            }
            viewModel.toggleWatchPanel();
        } else if (view.getId() == R.id.iv_user_center) {
            viewModel.toggleDrawer();
        }
    }


    /**
     * Undoes the registrations made in initView and observerLiveData. The forever observer on the
     * page-switch channel has to be removed by hand.
     */
    @Override
    protected void onDestroy() {
        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class).removeObserver(this);
        BleManagerProxy.getInstance().removeSportActionListener(this);
        LogManager.release();
        if (userCenterHelper != null) {
            userCenterHelper.destroy();
        }
        super.onDestroy();
        unbindBleService();
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        if (findPhoneHelper != null) {
            findPhoneHelper.unregisterStopReceiver();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }

        TakePhotoManager.getInstance().unregister(this);

    }

    /**
     * Only back goes to the current page first; when that page consumes it, the activity does not
     * handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pagerAdapter != null && pagerAdapter.dispatchKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The login state is checked on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkLoginState();
    }

    /**
     * Back away from home first returns to page 0 and reports true; false is returned only when
     * home is already shown.
     */
    @Override
    protected boolean preExit() {
        int index = viewPager2.getCurrentItem();
        if (index != 0) {
            viewPager2.setCurrentItem(0);
            return true;
        }
        return false;
    }

    /**
     * Turns on the double-click exit setting for this screen and sets the white notification-bar
     * style.
     */
    @Override
    protected void setupPage(@Nullable Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        setDoubleClickExit(true);
        setNotifyBarWhiteM();
    }
}
