/*
 * Routes a click on a SearchDeviceActivity view to the activity's onClick with the clicked view.
 * DebouncingOnClickListener drops quick repeat clicks, so repeated taps reach doClick only when
 * its filter lets them through.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDeviceClickListener2 extends DebouncingOnClickListener {
  final SearchDeviceActivity_ViewBinding binding;

  final SearchDeviceActivity activity;

  SearchDeviceClickListener2(SearchDeviceActivity_ViewBinding paramSearchDeviceActivity_ViewBinding, SearchDeviceActivity paramSearchDeviceActivity) {
    this.binding = paramSearchDeviceActivity_ViewBinding;
    this.activity = paramSearchDeviceActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onClick(paramView);
  }
}
