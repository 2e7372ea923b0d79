/*
 * Applies indicator updates on the thread of the given looper. Message 0 moves the underline to
 * the x position in arg1. Message 1 restyles the two labels to match the host's pending page.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ezonrunning.R;

class IndicatorHandler extends Handler {
  final SportActivity.TextIndicator host;

  IndicatorHandler(SportActivity.TextIndicator host, Looper looper) {
    super(looper);
    this.host=host;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        host.activity.text_indicator_line.setX(msg.arg1);
        break;

      case 1:
        // Page 0 highlights the GPS label and page 1 the step label. Any other value leaves both
        // labels unbolded, but the colors then treat the GPS label as the highlighted one.
        host.activity.gps_text_indicator.getPaint().setFakeBoldText(host.pendingPage == 0);
        host.activity.step_text_indicator.getPaint().setFakeBoldText(host.pendingPage == 1);
        host.activity.gps_text_indicator.setTextColor(host.activity.getColorFromAttr(host.pendingPage == 1 ? R.attr.ezon_text_gray : R.attr.ezon_title_text_color));
        host.activity.step_text_indicator.setTextColor(host.activity.getColorFromAttr(host.pendingPage == 1 ? R.attr.ezon_title_text_color : R.attr.ezon_text_gray));
        break;
    }
  }
}
