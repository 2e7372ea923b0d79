/*
 * Passes a click on a SearchDeviceActivity view to the activity's shared onClick, which picks the
 * action by view id; the debouncing base class drops repeat clicks until the main thread
 * re-enables it.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDeviceTipsClickListener extends DebouncingOnClickListener {
  final SearchDeviceActivity_ViewBinding binding;
  final SearchDeviceActivity activity;

  SearchDeviceTipsClickListener(SearchDeviceActivity_ViewBinding binding,
      SearchDeviceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
