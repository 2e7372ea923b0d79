/*
 * Updates the captcha button and the user after a resend request on the mobile captcha screen.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.Toast;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.widget.ToastHelper;

class SendCaptchaResultCallback
  implements ResultCallback<Bind.SendMobileCaptchaResponse> {
  final BindMobileCaptchaFragment fragment;

  SendCaptchaResultCallback(BindMobileCaptchaFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onResult(int code, String message, Bind.SendMobileCaptchaResponse response) {
    if (code == 0) {
      // On success the button's sendSuccess runs before the toast, which shows its fixed text
      // followed by the fragment's phone number.
      this.fragment.btnGetCaptcha.sendSuccess();
      ToastHelper.makeText(this.fragment.getActivity(), "验证码已发送到" + this.fragment.phone, Toast.LENGTH_SHORT).show();
    } else {
      // Every non-zero code is handled the same way, and the message argument is not shown.
      this.fragment.btnGetCaptcha.sendFail();
    } 
  }
}
