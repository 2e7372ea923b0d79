/*
 * Acts on the add-device dialog for one scanned BLE device. Cancel disconnects that device. Enter
 * has two modes: when a captcha string was supplied, the typed text must match it exactly; when
 * none was supplied and the device needs a weight, the typed text must parse as a float. Any
 * failed check shows a toast and returns, leaving the dialog open. On success the stored match
 * code is cleared (captcha mode only) and the device is added.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.text.TextUtils;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble2.BleRequestProxy;

class SearchDeviceCaptchaDialogListener implements ActionListener {

  final SearchDeviceActivity activity;

  /**
   * An empty or null value selects the weight mode, or no check at all, instead of code matching.
   */
  final String captchaInput;

  final BLEDeviceScanResult scanResult;

  SearchDeviceCaptchaDialogListener(SearchDeviceActivity activity, String captchaInput,
      BLEDeviceScanResult scanResult) {
    this.activity = activity;
    this.captchaInput = captchaInput;
    this.scanResult = scanResult;
  }

  @Override
  public void onCancel() {
    activity.disconnect(scanResult);
  }

  @Override
  public void onEnter() {
    // Captcha mode and weight mode are exclusive; a supplied captcha skips the weight check even
    // when the device needs one.
    if (!TextUtils.isEmpty(captchaInput)) {
      String input = this.activity.messageDialog.getInputText();
      if (TextUtils.isEmpty(input)) {
        String msg;
        // Whether usesDeviceId reports true decides the wording: one prompt asks for a device id,
        // the other for a check code. The same choice is made again for the mismatch text.
        if (BleDeviceUtils.usesDeviceId(scanResult)) {
          msg = this.activity.getString(R.string.text_input_device_id_placeholder);
        } else {
          msg = this.activity.getString(R.string.text_device_check_code_tips);
        }
        this.activity.showToast(msg);
        return;
      } else if (!input.equals(captchaInput)) {
        String msg;
        if (BleDeviceUtils.usesDeviceId(scanResult)) {
          msg = this.activity.getString(R.string.text_input_device_id_error);
        } else {
          msg = this.activity.getString(R.string.text_error_captcha);
        }
        this.activity.showToast(msg);
        return;
      } else {
        // The dialog is dismissed only after a successful match, and the code then falls through
        // to clearing the match code and adding the device.
        this.activity.messageDialog.dismiss();
      }
    } else if (BleDeviceUtils.needsWeight(scanResult)) {
      if (TextUtils.isEmpty(this.activity.messageDialog.getInputText())) {
        this.activity.showToast(this.activity.getString(R.string.text_device_check_weight_tips, ""));
        return;
      }
      try {
        // Text such as "65.5" parses to 65.5f. Text such as "abc" throws NumberFormatException,
        // which lands in the catch block and shows the bad-weight toast.
        float weight = Float.parseFloat(this.activity.messageDialog.getInputText());
        // userInfo is set by GetUserInfoCallback only when the user-info request succeeded;
        // without it the weight is accepted but not sent.
        if (this.activity.userInfo != null) {
          this.activity.updateUserInfo(weight);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        this.activity.showToast(this.activity.getString(R.string.text_device_error_weight_tips));
        return;
      }
      this.activity.messageDialog.dismiss();
    }
    // The match code is cleared only in captcha mode, after the typed code matched.
    if (!TextUtils.isEmpty(captchaInput)) {
      BleRequestProxy.clearMatchCode((ResultCallback) null);
    }
    activity.addDevice(scanResult);
  }
}
