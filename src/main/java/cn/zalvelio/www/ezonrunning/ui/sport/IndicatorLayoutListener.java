/*
 * After the indicator row is laid out, sizes the underline to half the row's measured width. It
 * then resets the indicator to page 0 at offset 0 and posts message 1 to restyle the labels.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SportActivity.TextIndicator host;

  IndicatorLayoutListener(SportActivity.TextIndicator host) {
    this.host = host;
  }

  @Override
  public void onGlobalLayout() {
    host.maxOffset = host.activity.parent_text_indicator.getMeasuredWidth();
    host.activity.text_indicator_line.setLayoutParams(new LinearLayout.LayoutParams(host.maxOffset / 2, host.activity.text_indicator_line.getMeasuredHeight()));
    // Unregistered on the first call, so later layout passes do not resize the line again.
    host.activity.parent_text_indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    host.pendingPage = 0;
    host.dispatchScroll(0.0F);
    host.handler.sendEmptyMessage(1);
  }
}
