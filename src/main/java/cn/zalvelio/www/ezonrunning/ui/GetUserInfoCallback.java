/*
 * Handles the user-info request made for SearchDeviceActivity, and prefills its dialog input with
 * the weight when one is available.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.User;

class GetUserInfoCallback implements ResultCallback<User.GetUserInfoResponse> {

  final SearchDeviceActivity activity;

  GetUserInfoCallback(SearchDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int code, String message, User.GetUserInfoResponse response) {
    if (code == 0) {
      // Setting userInfo here is what lets SearchDeviceCaptchaDialogListener call updateUserInfo
      // after a weight is typed; while the request fails, this assignment never happens.
      activity.userInfo = response;
      activity.messageDialog.setInputText(String.valueOf(response.getWeight()));
    } else {
      // On any nonzero code the input still gets a value, "0", rather than staying blank.
      activity.messageDialog.setInputText("0");
    }
  }
}
