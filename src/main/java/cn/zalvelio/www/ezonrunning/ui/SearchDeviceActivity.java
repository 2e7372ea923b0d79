/*
 * Screen that scans for Bluetooth devices, lists them and connects to the one the user taps. An
 * unbound device is then paired, either through a match-code request or through a bind dialog, and
 * is finally bound to the account over HTTP. The activity registers as error and connect listener
 * on BleManagerProxy in initView and unregisters in onDestroy, so scan results, connect states and
 * errors arrive through its callbacks only while it lives. Helper callbacks call back into the
 * package-visible methods addDevice, disconnect, showBindDialog and updateUserInfo. They share the
 * connecting flag, messageDialog and userInfo with these methods.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.GuideDialog;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.ui.adapter.DeviceListAdapter;
import cn.zalvelio.www.ezonrunning.ui.adapter.ScanResultItem;
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration;
import cn.zalvelio.www.ezonrunning.utils.RomUtils;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.zalvelio.sportwatch.ble2.BleRequestProxy;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.GpsStatusUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.List;

public class SearchDeviceActivity extends BaseActivity implements BleManagerProxy.ErrorListener, XRefreshLayout.OnRefreshListener, DeviceListAdapter.OnDeviceClickListener, BleManagerProxy.ConnectListener {
    /**
     * Holds the rows of the current scan. It is emptied at the start of every new search.
     */
    private DeviceListAdapter adapter;
    /**
     * Set to true only when the delayed connect request is actually sent, and reset by every
     * onConnect. It decides whether a dropped link is reported as a failed connect.
     */
    private boolean connecting = false;
    /**
     * Read from the intent extra. It picks the close animation used in finish.
     */
    private boolean fromUserCenter;
    private GuideDialog guideDialog;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    /**
     * Package-visible. It keeps the latest bind dialog so that onConnect can dismiss it when the
     * link goes away.
     */
    MessageDialog messageDialog;
    private MessageDialog permissionDialog;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private Animation rotateAnimation;
    @BindView(R.id.swipeLayout)
    XRefreshLayout swipeLayout;
    /**
     * Package-visible and must be filled before updateUserInfo runs. That method copies every
     * profile field except weight from it and would fail on null.
     */
    User.GetUserInfoResponse userInfo;

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity
    protected int activityResId() {
        return R.layout.activity_search_device;
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity, android.app.Activity
    public void finish() {
        super.finish();
        // Set after super.finish so the pull-down transition replaces the default exit animation.
        // This only happens when the screen was opened from the user center.
        if (this.fromUserCenter) {
            overridePendingTransition(R.anim.page_zoom_enter, R.anim.page_pull_down);
        }
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity
    protected void initView(Bundle bundle) {
        this.fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);
        getTitleTopBar().setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is applied without any
        // further scaling.
        getTitleTopBar().getTitleTextView().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotato);
        this.adapter = new DeviceListAdapter();
        this.adapter.setOnDeviceClickListener(this);
        this.recycleview.setItemAnimator(new DefaultItemAnimator());
        this.recycleview.setLayoutManager(new LinearLayoutManager(this));
        this.recycleview.addItemDecoration(new ConditionalDividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), DeviceUtils.dip2px(this, 0.5f)));
        this.recycleview.setAdapter(this.adapter);
        this.swipeLayout.setOnRefreshListener(this);
        // Both listeners are removed again in onDestroy. Keeping the add and remove calls paired
        // stops the proxy from calling into a destroyed activity.
        BleManagerProxy.getInstance().addErrorListener(this);
        BleManagerProxy.getInstance().addConnectListener(this);
        // Ends the refresh indicator 200 ms after setup, because the first search below is started
        // by calling onRefresh directly rather than by a pull.
        postRunnableDelayed(() -> this.swipeLayout.completeRefresh(), 200L);
        onRefresh();
    }

    @Override // com.zalvelio.sportwatch.ble2.BleManagerProxy.ErrorListener
    public void onError(int i) {
        // Error 999 opens the help dialog with a support button. Any other code only shows a toast
        // asking the user to search again.
        if (i == 999) {
            showConnectErrorDialog();
        } else {
            ToastHelper.makeText(this, getString(R.string.text_search_restart), Toast.LENGTH_SHORT).show();
        }
    }

    @Override // com.lxj.xrefreshlayout.XRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // When location is off, most ROMs get a fine-location permission request (request code 1),
        // while special ROMs get an explanatory dialog instead. The search below starts in both
        // cases.
        if (!GpsStatusUtils.isEnable(this)) {
            if (!RomUtils.isSpecialRom()) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            } else {
                showPermissionDialog();
            }
        }
        // SearchDeviceRefreshRunnable is queued to run 2 s after each refresh, while the new
        // search itself starts at once.
        postRunnableDelayed(new SearchDeviceRefreshRunnable(this), 2000L);
        onRightClick();
    }

    @Override // com.lxj.xrefreshlayout.XRefreshLayout.OnRefreshListener
    public void onLoadMore() {
        // The list has no paging, so a load-more gesture only ends the indicator.
        this.swipeLayout.completeRefresh();
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity
    public void onRightClick() {
        // Cleared first so rows from an earlier scan don't mix with the new results. The title
        // bar's right icon spins while the search runs.
        this.adapter.clear();
        getTitleTopBar().getRightImageView().startAnimation(this.rotateAnimation);
        BleManagerProxy.getInstance().startUiSearch();
        ToastHelper.makeText(this, getString(R.string.text_device_searching), Toast.LENGTH_SHORT).show();
    }

    @Override // com.zalvelio.sportwatch.ble2.BleManagerProxy.ConnectListener
    public void onConnect(int status, BLEDeviceScanResult bLEDeviceScanResult) {
        // Removes the loading indicator that onDeviceClick or getMatchCode put up.
        hideLoading();
        StringBuilder sb = new StringBuilder();
        sb.append("state == DEVICE_CONNECTED -> ");
        boolean dialogShowing = true;
        sb.append(status == 0);
        EZLog.d(sb.toString());
        // Status 0 is treated as connected, as the log line labels it. A device that is already
        // bound gets nothing beyond the list redraw at the end.
        if (status == 0) {
            EZLog.d("!isBindedDevice(device) -> " + (!isDeviceBound(bLEDeviceScanResult)));
            if (!isDeviceBound(bLEDeviceScanResult)) {
                // devices that pair through a match code are asked for one, the rest get the bind dialog
                if (BleDeviceUtils.supportsMatchCode(bLEDeviceScanResult.getType()) && !bLEDeviceScanResult.getType().equals("EBFS") && !BleDeviceUtils.isMatchCodeExempt(bLEDeviceScanResult.getType())) {
                    EventClickManager.trackAddDeviceConnected();
                    getMatchCode(bLEDeviceScanResult);
                } else {
                    // Devices that need an ID get the last six characters of the UUID as the code,
                    // e.g. "00AABB112233" gives "112233", so the UUID must be at least six
                    // characters long. Every other device gets "", which leads to the weight or
                    // the plain-confirm dialog.
                    showBindDialog(BleDeviceUtils.needsDeviceIdInput(bLEDeviceScanResult) ? bLEDeviceScanResult.getUUid().substring(bLEDeviceScanResult.getUUid().length() - 6) : "", bLEDeviceScanResult);
                }
            }
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("messageDialog != null && messageDialog.isShowing() -> ");
            // Computed only for the log line. The dismissal below checks the dialog again on its
            // own.
            if (this.messageDialog == null || !this.messageDialog.isShowing()) {
                dialogShowing = false;
            }
            sb2.append(dialogShowing);
            EZLog.d(sb2.toString());
            MessageDialog messageDialog = this.messageDialog;
            if (messageDialog != null && messageDialog.isShowing()) {
                this.messageDialog.dismiss();
            }
            // The failure toast appears only after a connect was requested from this screen. Other
            // drops just close the dialog.
            if (this.connecting) {
                ToastHelper.makeText(this, getString(R.string.text_connect_failed), Toast.LENGTH_SHORT).show();
            }
        }
        // Reset on every outcome, so a later failure is only reported after a new tap. The redraw
        // lets rows reflect the new connect state.
        this.connecting = false;
        this.adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_close, R.id.ll_tips})
    public void onClick(View view) {
        // The close icon hides the tips bar, and tapping the tips bar opens the Bluetooth guide.
        if (view.getId() == R.id.iv_close) {
            this.ll_tips.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_tips) {
            showBluetoothGuide();
        }
    }

    private void showBluetoothGuide() {
        // Built once and reused on later taps. onDestroy drops the reference.
        if (this.guideDialog == null) {
            // Parallel arrays with one slot per guide page, two pages in all. The 0 entries mark
            // slots where the second page has no hand image or extra icon.
            String[] strArr = {getString(R.string.text_device_e), getString(R.string.text_device_e)};
            int[] iArr = {R.mipmap.ic_bluetooth_clicked, R.mipmap.ic_bluetooth_opened};
            int[] iArr2 = {R.mipmap.right_hand_a, 0};
            int[] iArr3 = {R.string.open_bluetooth_title, R.string.open_bluetooth_title};
            int[] iArr4 = {2, 0};
            int[] iArr5 = {R.mipmap.ic_bluetooth_open, 0};
            this.guideDialog = new GuideDialog(this);
            this.guideDialog.setTitle(getString(R.string.text_device_help));
            // The dialog's help link opens the FAQ page in WebActivity.
            this.guideDialog.setClickListener(() -> WebActivity.show(this, WebActivity.faqUrl));
            this.guideDialog.setGuideData(strArr, iArr, iArr2, iArr3, iArr4, iArr5);
        }
        this.guideDialog.show();
    }

    private void showPermissionDialog() {
        // Unlike the guide, a fresh dialog is built on every call. GpsEnableListener handles the
        // user's answer.
        this.permissionDialog = new MessageDialog(this);
        this.permissionDialog.setTitle(getString(R.string.text_gps_and_permission));
        this.permissionDialog.setMessage(getString(R.string.text_gps_and_permission_for_search));
        this.permissionDialog.setListener(new GpsEnableListener(this));
        this.permissionDialog.show();
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseActivity, android.app.Activity
    protected void onDestroy() {
        BleManagerProxy.getInstance().removeErrorListener(this);
        BleManagerProxy.getInstance().removeConnectListener(this);
        // Also stops the background search, so scanning does not go on after the screen is gone.
        BleManagerProxy.getInstance().stopBackgroundSearch();
        this.guideDialog = null;
        super.onDestroy();
    }

    @Override // cn.zalvelio.www.ezonrunning.ui.adapter.DeviceListAdapter.OnDeviceClickListener
    public void onDeviceClick(ScanResultItem scanResultItem, int i) {
        EventClickManager.trackAddDeviceClick();
        // Loading shows at once. Unbound devices are first prepared through
        // AgeCalculator.prepareConnect on the raw device.
        showLoading();
        if (!isDeviceBound(scanResultItem.device)) {
            AgeCalculator.prepareConnect(scanResultItem.device.getDevice());
        }
        // The connect request is sent 200 ms later, and connecting is set only then. A drop
        // reported within that delay therefore does not produce a connect-failed toast.
        postRunnableDelayed(() -> {
            this.connecting = true;
            BleManagerProxy.getInstance().connect(scanResultItem.device);
        }, 200L);
    }

    public static void show(Context context, boolean fromUserCenter) {
        Intent intent = new Intent(context, SearchDeviceActivity.class);
        intent.putExtra("fromUserCenter", fromUserCenter);
        context.startActivity(intent);
        // A transition can only be set on an Activity context. Other contexts just start the
        // screen.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    /**
     * Linear scan of the saved devices, matching on type and UUID through compare. An empty list
     * gives false. The list is fetched again on each call, which happens once per search result
     * and up to twice in onConnect.
     */
    private boolean isDeviceBound(BLEDeviceScanResult bLEDeviceScanResult) {
        List<DeviceEntity> devices = DevicesManager.getInstance().getDevices();
        for (int i = 0; i < devices.size(); i++) {
            DeviceEntity deviceEntity = devices.get(i);
            if (bLEDeviceScanResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                return true;
            }
        }
        return false;
    }

    @Override // com.zalvelio.sportwatch.ble2.BleManagerProxy.ConnectListener
    public void onSearchResult(int i, BLEDeviceScanResult bLEDeviceScanResult) {
        // Only result kind 1 adds a row. Any other kind is ignored.
        if (i == 1) {
            // The current-device flag is looked up by the device name and passed to the adapter
            // together with the row.
            boolean isCurrentDevice = BleManagerProxy.getInstance().isCurrentDevice(bLEDeviceScanResult.getName());
            this.adapter.addDevice(new ScanResultItem(bLEDeviceScanResult, isDeviceBound(bLEDeviceScanResult)), isCurrentDevice);
        }
    }

    private void getMatchCode(BLEDeviceScanResult bLEDeviceScanResult) {
        showLoading();
        // SearchDeviceConnectCallback receives the answer together with this scan result.
        BleRequestProxy.sendMatchCode(new SearchDeviceConnectCallback(this, bLEDeviceScanResult));
    }

    final void addDevice(BLEDeviceScanResult bLEDeviceScanResult) {
        // The type string is mapped to a numeric type id through the user cache before the bind
        // call. DeviceBindCallback handles the outcome.
        int deviceTypeId = UserCacheManager.getInstance().getDeviceTypeId(bLEDeviceScanResult.getType());
        showLoading(getString(R.string.text_device_adding));
        EzonHttpApi.bindDevice(this, bLEDeviceScanResult.getUUid(), deviceTypeId, new DeviceBindCallback(this, bLEDeviceScanResult));
    }

    final void disconnect(BLEDeviceScanResult bLEDeviceScanResult) {
        // The match code is cleared with no callback, then the device is handed to syncDevice.
        BleRequestProxy.clearMatchCode((ResultCallback) null);
        BleManagerProxy.getInstance().syncDevice(bLEDeviceScanResult);
    }

    private void getUserInfo() {
        // GetUserInfoCallback receives the fetched profile.
        UserCacheManager.getInstance().fetchUserInfo(new GetUserInfoCallback(this));
    }

    /**
     * A non-empty code means the user must type something: an ID for devices that need one,
     * otherwise a check code. An empty code means a weight input for weight devices or a plain
     * confirm. The dialog can't be dismissed, so the user must answer it.
     */
    final void showBindDialog(String code, BLEDeviceScanResult bLEDeviceScanResult) {
        EZLog.d("SearchDeviceActivity ...... showBindDialog result :" + code);
        this.messageDialog = new MessageDialog(this);
        this.messageDialog.setDismissable(false);
        if (!TextUtils.isEmpty(code)) {
            if (BleDeviceUtils.needsDeviceIdInput(bLEDeviceScanResult)) {
                this.messageDialog.setTitle(getString(R.string.text_input_device_id));
                this.messageDialog.setMessage(getString(R.string.text_input_device_id_placeholder));
                this.messageDialog.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                this.messageDialog.setTitle(getString(R.string.text_device_check_code));
                this.messageDialog.setMessage(getString(R.string.text_device_check_code_tips));
                this.messageDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            this.messageDialog.setInputVisible(true);
            this.messageDialog.setDismissOnEnter(false);
        } else if (BleDeviceUtils.isWeightDevice(bLEDeviceScanResult)) {
            this.messageDialog.setTitle("");
            this.messageDialog.setGrayButton(true);
            this.messageDialog.setGravity(Gravity.START);
            // The kilogram unit label is formatted into the weight prompt.
            this.messageDialog.setMessage(getString(R.string.text_device_check_weight_tips, new Object[]{"（kg）："}));
            this.messageDialog.setInputVisible(true);
            this.messageDialog.setDismissOnEnter(false);
            // Starts fetching the profile while the dialog is open, so userInfo can be filled
            // before updateUserInfo needs it.
            getUserInfo();
        } else {
            this.messageDialog.setTitle(getString(R.string.text_device_connect));
            this.messageDialog.setMessage(getString(R.string.text_device_connect_bind));
        }
        // The listener gets the code and the scan result to act on whatever the user enters.
        this.messageDialog.setListener(new SearchDeviceCaptchaDialogListener(this, code, bLEDeviceScanResult));
        this.messageDialog.show();
    }

    private void showConnectErrorDialog() {
        // A new dialog is built on each error. Its OK button is labelled for customer support and
        // is handled by HotlineDialogListener.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setGreenButton(true);
        messageDialog.setImageResId(R.mipmap.ic_data_invalid_large);
        messageDialog.setTitle(getString(R.string.device_yet_connect));
        messageDialog.setOkText(getString(R.string.text_custom_support));
        messageDialog.setGravity(Gravity.START);
        messageDialog.setMessage(getString(R.string.text_connect_error_help));
        messageDialog.setListener(new HotlineDialogListener(this));
        messageDialog.show();
    }

    final void updateUserInfo(float weight) {
        // Builds a full update request in which only the weight comes from the caller. Height,
        // gender, step, heart rates and birthday are copied from userInfo. UpdateUserInfoCallback
        // handles the response.
        EzonHttpApi.updateUserInfo(this, User.UpdateUserInfoRequest.newBuilder().setNickName(this.userInfo.getNickName()).setRealName(this.userInfo.getNickName()).setGender(this.userInfo.getGender()).setHeight(this.userInfo.getHeight()).setWeight(weight).setStep(this.userInfo.getStep()).setHr(User.UserHeartRate.newBuilder().setMaxHr(this.userInfo.getHr().getMaxHr()).setRestHr(this.userInfo.getHr().getRestHr())).setBirthday(this.userInfo.getBirthday()).build(), new UpdateUserInfoCallback(this));
    }
}
