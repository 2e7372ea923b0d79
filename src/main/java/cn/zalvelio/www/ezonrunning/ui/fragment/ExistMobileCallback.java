/*
 * Handles the server's answer to whether a mobile number is already registered, before a captcha
 * is sent. The loading indicator is hidden first. On success, reset-password mode needs an
 * existing number and binding mode needs a new one; a number that passes its check goes on to
 * sendCaptcha.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.Toast;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.widget.ToastHelper;

class ExistMobileCallback
  implements ResultCallback<Bind.ExistMobileResponse> {
  final BindInputMobileFragment fragment;
  final String mobile;

  ExistMobileCallback(BindInputMobileFragment fragment, String mobile) {
    this.fragment = fragment;
    this.mobile = mobile;
  }
  
  @Override
  public void onResult(int code, String message, Bind.ExistMobileResponse response) {
    // Hidden before the code is checked, so the spinner also goes away on errors.
    this.fragment.hideLoading();
    // A non-zero code only hides the loading indicator: no toast is shown and no captcha is sent.
    if (code == 0) {
      // In reset-password mode the number must already exist; an unknown number shows the
      // not-registered toast and stops.
      if (this.fragment.resetPwd) {
        if (!response.getIsExist()) {
          ToastHelper.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.com_phone_not_register), Toast.LENGTH_SHORT).show();
          return;
        } 
      } else if (response.getIsExist()) {
        ToastHelper.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.com_phone_register), Toast.LENGTH_SHORT).show();
        return;
      }  
      // Only reached when the existence check passes; the captcha request always uses 86 as its
      // second argument here.
      this.fragment.sendCaptcha(this.mobile, 86);
    }
  }
}
