/*
 * Opens the captcha entry screen for a mobile number and country code once the server confirms the
 * captcha was sent.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Bind;

class SendCaptchaCallback
  implements ResultCallback<Bind.SendMobileCaptchaResponse> {
  final BindInputMobileFragment fragment;
  final String mobile;
  final int countryCode;

  SendCaptchaCallback(BindInputMobileFragment fragment, String mobile, int countryCode) {
    this.fragment = fragment;
    this.mobile = mobile;
    this.countryCode = countryCode;
  }
  
  @Override
  public void onResult(int code, String message, Bind.SendMobileCaptchaResponse response) {
    // Only code 0 moves on. Any other result is ignored here, so the user stays on the input
    // screen with no message from this callback.
    if (code == 0)
      this.fragment.openCaptchaFragment(this.mobile, this.countryCode); 
  }
}
