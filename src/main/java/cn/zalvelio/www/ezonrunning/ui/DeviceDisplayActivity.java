/*
 * Shows a device's settings cell as a list of toggles and sends each change to the server. The
 * cell comes in through the launching intent. When an option is switched, onCheckedChanged saves
 * the cell, view and option holder as pending state, handleCellToggle checks notification access
 * or the SMS permission, and updateSettingCell posts the pending cell. Permission results and
 * onRestart reuse that pending state to switch the saved view on once access is granted.
 * buildCellValue turns a cell's options into a value and broadcasts an ANCSEntity for type-5
 * cells. Leaving through the left button returns the adapter's rebuilt cell when it has changes.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.FloatViewCreator;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.utils.RomUtils;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

public class DeviceDisplayActivity extends BaseActivity implements DevicesDisplayAdapter.OptionCheckedListener {
    /**
     * Read from the callIsOpen extra in setupPage and copied into every ANCSEntity built by
     * buildCellValue, because no option in the cell carries this state.
     */
    private boolean callIsOpen = false;
    DevicesDisplayAdapter adapter;
    private DeviceEntity deviceEntity;
    private MessageDialog messageDialog;
    @BindView(R.id.listview_settings)
    ListView mListviewSettings;
    boolean needUpdateView = false;
    /**
     * Set by onCheckedChanged and posted by updateSettingCell; it stays null until the first
     * toggle, and until then updateSettingCell does nothing.
     */
    Device.SettingCell pendingCell;
    /**
     * Holder of the last toggled option. onRestart reads its type whenever pendingView is a
     * LineItemView, which holds because onCheckedChanged always sets both together.
     */
    private DevicesDisplayAdapter.SettingOption pendingHolder;
    /**
     * The switch, checkbox or radio button behind the last toggle; permission results and
     * onRestart switch it on once access is granted.
     */
    private View pendingView;
    boolean pendingSmsPermission = false;
    /**
     * Cell passed in as REQUEST_CELL; setupPage reads it and uses its title, and initView hands it
     * to the adapter.
     */
    Device.SettingCell requestCell;
    private String settingsCode;

    // Lets the helper classes of this package build the cell value.
    static Object buildCellValueOf(DeviceDisplayActivity activity, Device.SettingCell cell) {
        return activity.buildCellValue(cell);
    }

    /**
     * Builds the value for a cell from its options, chosen by the cell's type value. An empty
     * option list gives an empty string. For type 4 each option appends its type when checked and
     * one space when not, so options A (checked), B (unchecked) and C (checked) give "A C". For
     * type 5 one ANCSEntity collects the checked state of each known app type and is broadcast
     * before returning. Any other type returns the plain Object created before the loop.
     */
    Object buildCellValue(Device.SettingCell pendingCell) {
        if (pendingCell.getValue().getOptionsList().size() == 0) {
            return "";
        }
        Object cellValue = new Object();
        for (int indexValue = 0; indexValue < pendingCell.getValue().getOptionsList().size(); indexValue++) {
            Device.SettingCellOption option = pendingCell.getValue().getOptions(indexValue);
            EZLog.d("DeviceDisplayActivity 设置项 ：" + option.getTitle() + "(" + option.getType() + ") ......isCheck : " + option.getChecked());
            switch (pendingCell.getTypeValue()) {
                case 4:
                    // The first type-4 option replaces the placeholder Object with an empty
                    // string, and later options keep appending to it.
                    if (!(cellValue instanceof String)) {
                        cellValue = "";
                    }
                    cellValue = cellValue.toString() + (option.getChecked() ? option.getType() : " ");
                    break;
                case 5:
                    // Created on the first type-5 option and reused, so every option sets its flag
                    // on the same entity.
                    if (!(cellValue instanceof ANCSEntity)) {
                        cellValue = new ANCSEntity();
                    }
                    ANCSEntity entity = (ANCSEntity) cellValue;
                    entity.setCallIsOpen(callIsOpen);
                    switch (option.getType()) {
                        case "Wechat":
                            entity.setWechatIsOpen(option.getChecked());
                            break;
                        case "Whatsapp":
                            entity.setWhatAppIsOpen(option.getChecked());
                            break;
                        case "KakaoTalk":
                            entity.setKakaotalkIsOpen(option.getChecked());
                            break;
                        case "QQ":
                            entity.setQQIsOpen(option.getChecked());
                            break;
                        case "LinkedIn":
                            entity.setLinkedInIsOpen(option.getChecked());
                            break;
                        case "Instagram":
                            entity.setInstagramIsOpen(option.getChecked());
                            break;
                        case "Twitter":
                            entity.setTwitterIsOpen(option.getChecked());
                            break;
                        case "Line":
                            entity.setLineIsOpen(option.getChecked());
                            break;
                        case "Facebook":
                            entity.setFacebookIsOpen(option.getChecked());
                            break;
                        case "SkypeRemind":
                            entity.setSkypeIsOpen(option.getChecked());
                            break;
                        case "Msg":
                            entity.setMsgIsOpen(option.getChecked());
                            break;
                        case "Other":
                            entity.setOthersIsOpen(option.getChecked());
                            break;
                        // Option types not listed here leave the entity unchanged.
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // One notice is sent with the entity holding every option.
        if (cellValue instanceof ANCSEntity) {
            BroadcastSender.sendThirdNotice((ANCSEntity) cellValue);
        }
        return cellValue;
    }

    /**
     * Opens the system screen for granting notification access. It first tries the listener
     * settings action; if no activity handles it, it targets the settings component directly with
     * a fragment extra. It returns false only when that second attempt throws; exceptions from the
     * first attempt other than ActivityNotFoundException are not caught.
     */
    boolean openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(268435456);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception secondE) {
                secondE.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Decides whether a switched option may be saved. The listed app types need notification
     * access: if it is on, the toggle passes; otherwise the switch is turned back off and
     * showDialog is called. Msg needs RECEIVE_SMS: checkSmsPermission requests it when missing,
     * the switch is set to the granted state, and special ROMs also get the permission dialog. Any
     * other type passes.
     */
    private boolean handleCellToggle(View switchView, DevicesDisplayAdapter.SettingOption holder) {
        switch (holder.type) {
            case "Line":
            case "LinkedIn":
            case "Wechat":
            case "QQ":
            case "Whatsapp":
            case "SkypeRemind":
            case "Twitter":
            case "Facebook":
            case "Instagram":
            case "KakaoTalk":
            case "Other":
                LineItemView lineItemView;
                if (PermissionUIUtils.checkNotificationIsEnable(getApplicationContext())) {
                    return true;
                }
                if (switchView instanceof LineItemView) {
                    lineItemView = (LineItemView) switchView;
                } else {
                    lineItemView = null;
                }
                // Only a LineItemView is turned back off; checkboxes and radio buttons keep their
                // state.
                if (lineItemView != null) {
                    lineItemView.setSwitch(false, false);
                }
                showDialog();
                return false;
            case "Msg":
                boolean msgGranted = checkSmsPermission();
                LineItemView lineItemViewMsg;
                if (switchView instanceof LineItemView) {
                    lineItemViewMsg = (LineItemView) switchView;
                } else {
                    lineItemViewMsg = null;
                }
                if (RomUtils.isSpecialRom() && !msgGranted) {
                    showPermissionDialog();
                }
                if (lineItemViewMsg != null) {
                    lineItemViewMsg.setSwitch(msgGranted, false);
                }
                // When this is false the update is skipped here; onRequestPermissionsResult posts
                // it if the request is later granted.
                return msgGranted;
            default:
                return true;
        }
    }

    // Lets the helper classes of this package open the notification access settings.
    static boolean openNotificationSettingsFrom(DeviceDisplayActivity activity, Context context) {
        return activity.openNotificationSettings(context);
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts an asynchronous
     * request, whose answer arrives in onRequestPermissionsResult with the given code, and returns
     * false.
     */
    private boolean checkOrRequestPermission(String permission, int requestCode) {
        if (PermissionUIUtils.isGrantedPermission(this, permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    private boolean checkSmsPermission() {
        // Request code 1 makes a denial in onRequestPermissionsResult open the permission dialog.
        boolean isGranted = checkOrRequestPermission("android.permission.RECEIVE_SMS", 1);
        if (RomUtils.isSpecialRom()) {
        }
        return isGranted;
    }

    /**
     * Creates the SMS permission dialog once and reuses it, and shows it only when it is not
     * already showing, so repeated denials don't stack dialogs.
     */
    private void showPermissionDialog() {
        if (this.messageDialog == null) {
            this.messageDialog = new MessageDialog(this);
            this.messageDialog.setTitle(getString(R.string.com_gen_text481));
            this.messageDialog.setMessage((CharSequence) getString(R.string.com_gen_text482));
            this.messageDialog.setListener(new DeviceDisplayPermissionListener(this));
        }
        if (!this.messageDialog.isShowing()) {
            this.messageDialog.show();
        }
    }

    /**
     * Shows loading and posts the pending cell for the device from the deviceEntity extra;
     * DeviceSettingResultCallback handles the reply.
     */
    private void updateSettingCell() {
        if (this.pendingCell != null) {
            showLoading();
            EzonHttpApi.updateDeviceSetting(this, this.pendingCell, this.deviceEntity.getDeviceId(), true, new DeviceSettingResultCallback(this));
        }
    }

    /**
     * Entry point from the adapter for every toggle. The cell, view and holder are saved first so
     * that later permission and restart handling can act on them. When oldChecked is false the
     * cell is posted at once; when it is true, handleCellToggle must allow it.
     */
    @Override
    public void onCheckedChanged(Device.SettingCell cell, View holder, boolean oldChecked, DevicesDisplayAdapter.SettingOption optionHolder) {
        this.pendingCell = cell;
        this.pendingView = holder;
        this.pendingHolder = optionHolder;
        if (!oldChecked || handleCellToggle(holder, optionHolder)) {
            updateSettingCell();
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_device_display;
    }

    /**
     * Supplies the base activity's dialog; it cannot be dismissed, and its buttons go to
     * DeviceDisplayDialogListener.
     */
    @Override
    protected MessageDialog initDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(getString(R.string.com_gen_text479, getString(R.string.app_name_ezon)));
        messageDialog.setMessage((CharSequence) getString(R.string.com_gen_text480));
        messageDialog.setDismissable(false);
        messageDialog.setListener(new DeviceDisplayDialogListener(this));
        return messageDialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter gets the requestCell that setupPage read from the intent, and it reports
        // toggles back to this activity.
        this.adapter = new DevicesDisplayAdapter(this, this.requestCell);
        this.adapter.setOptionCheckedListener(this);
        this.mListviewSettings.setAdapter(this.adapter);
    }

    @Override
    public void onLeftClick() {
        // Without changes no RESULT_CELL is returned to the caller.
        if (this.adapter.hasChanges()) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CELL", this.adapter.buildSettingCell());
            setResult(-1, intent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On MIUI a grant is handled like a denial, so only code 1 leads to the permission dialog
        // and the cell is not posted. On other systems a grant posts the pending cell and checks
        // the pending view, whatever the request code.
        if (!PermissionUIUtils.isGranted(grantResults) || RomUtils.isMiui()) {
            if (requestCode == 1) {
                showPermissionDialog();
            }
        } else {
            updateSettingCell();
            if (this.pendingView instanceof LineItemView) {
                ((LineItemView) this.pendingView).setSwitch(true, false);
            }
            if (this.pendingView instanceof CheckBox) {
                ((CheckBox) this.pendingView).setChecked(true);
            }
            if (this.pendingView instanceof RadioButton) {
                ((RadioButton) this.pendingView).setChecked(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EZLog.d("onRestart needUpdateView  :" + this.pendingView);
        // Runs on return from another screen. If needUpdateView is set and notification access is
        // now on, the pending view is switched on and the flag is cleared.
        if (this.needUpdateView && PermissionUIUtils.checkNotificationIsEnable(getApplicationContext())) {
            if (this.pendingView instanceof LineItemView) {
                // A Msg option returns here, which leaves needUpdateView set and also skips the
                // SMS check below.
                if (this.pendingHolder.type.equals("Msg")) {
                    return;
                }
                ((LineItemView) this.pendingView).setSwitch(true, false);
            }
            if (this.pendingView instanceof CheckBox) {
                ((CheckBox) this.pendingView).setChecked(true);
            }
            if (this.pendingView instanceof RadioButton) {
                ((RadioButton) this.pendingView).setChecked(true);
            }
            this.needUpdateView = false;
        }
        // Checks RECEIVE_SMS on every restart without requesting it.
        boolean msgGranted = PermissionUIUtils.isGrantedPermission(this, "android.permission.RECEIVE_SMS");
        // pendingSmsPermission is cleared only once RECEIVE_SMS is granted, and the switch is
        // turned on only for a Msg LineItemView.
        if (this.pendingSmsPermission && msgGranted) {
            if ((this.pendingView instanceof LineItemView) && this.pendingHolder.type.equals("Msg")) {
                ((LineItemView) this.pendingView).setSwitch(true, false);
            }
            this.pendingSmsPermission = false;
        }
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        this.requestCell = (Device.SettingCell) getIntent().getSerializableExtra("REQUEST_CELL");
        this.deviceEntity = (DeviceEntity) getIntent().getParcelableExtra("deviceEntity");
        this.callIsOpen = getIntent().getBooleanExtra("callIsOpen", false);
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        // The page title comes from requestCell, so a missing REQUEST_CELL extra throws here.
        getTitleTopBar().setTitle(this.requestCell.getTitle());
        getTitleTopBar().getTitleTextView().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        FloatViewCreator.getInstance().trackActivity(this);
        // settingsCode is "P", then "E" or "D" from callIsOpen, then "MDWDQD"; with callIsOpen
        // true it becomes "PEMDWDQD".
        this.settingsCode = "P";
        this.settingsCode += (this.callIsOpen ? "E" : "D") + "MDWDQD";
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }
}
