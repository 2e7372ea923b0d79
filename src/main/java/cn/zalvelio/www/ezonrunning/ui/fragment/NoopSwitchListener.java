package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Switch-change listener whose callback does nothing. Being stateless, its single shared INSTANCE
 * can be given to any number of views.
 */
final class NoopSwitchListener implements LineItemView.OnSwitchCheckedChangeListener {
  public static final cn.zalvelio.www.ezonrunning.ui.fragment.NoopSwitchListener INSTANCE = new cn.zalvelio.www.ezonrunning.ui.fragment.NoopSwitchListener();

  @Override
  public final void onCheckedChanged(LineItemView buttonView, boolean isChecked) {
  }
}
