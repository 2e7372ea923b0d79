/*
 * Sends clicks on the resting-rate view bound by PersonInfoActivity_ViewBinding to
 * PersonInfoActivity.onClick. Quick repeat clicks are dropped by the debouncing base class.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoRestingRateClickListener extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;

  final PersonInfoActivity activity;

  PersonInfoRestingRateClickListener(final PersonInfoActivity_ViewBinding binding,
      final PersonInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
