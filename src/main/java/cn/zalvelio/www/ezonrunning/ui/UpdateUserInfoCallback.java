/*
 * Reports how a user-info update request turned out with a short toast. Code 0 shows the updated
 * text and any other code shows the failure text. Neither the message nor the response body is
 * read.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.widget.Toast;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.widget.ToastHelper;

class UpdateUserInfoCallback implements ResultCallback<User.UpdateUserInfoResponse> {

  final SearchDeviceActivity activity;

  UpdateUserInfoCallback(SearchDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int code, String message, User.UpdateUserInfoResponse response) {
    // Only the code decides the outcome; a nonzero code with a message from the server still shows
    // just the generic failure text.
    if (code == 0) {
      ToastHelper.makeText(activity, activity.getString(R.string.text_updated), Toast.LENGTH_SHORT).show();
    } else {
      ToastHelper.makeText(activity, activity.getString(R.string.com_update_fail), Toast.LENGTH_SHORT).show();
    }
  }
}
