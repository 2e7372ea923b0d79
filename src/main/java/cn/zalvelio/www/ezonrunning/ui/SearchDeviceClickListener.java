/*
 * Hands a click on a SearchDeviceActivity view to the activity's onClick with the clicked view.
 * The DebouncingOnClickListener base class ignores rapid repeat clicks, so doClick runs only for
 * clicks that pass that filter.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDeviceClickListener extends DebouncingOnClickListener {
  final SearchDeviceActivity_ViewBinding binding;

  final SearchDeviceActivity activity;

  SearchDeviceClickListener(SearchDeviceActivity_ViewBinding paramSearchDeviceActivity_ViewBinding, SearchDeviceActivity paramSearchDeviceActivity) {
    this.binding = paramSearchDeviceActivity_ViewBinding;
    this.activity = paramSearchDeviceActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onClick(paramView);
  }
}
