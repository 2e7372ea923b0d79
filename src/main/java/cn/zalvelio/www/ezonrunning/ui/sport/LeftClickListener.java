/*
 * Debounced click listener that the view binding installs on the left icon; each accepted click
 * passes the clicked view to the activity's onClick.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftClickListener extends DebouncingOnClickListener {
  final SportActivity_ViewBinding binding;

  final SportActivity activity;

  LeftClickListener(
      SportActivity_ViewBinding binding,
      SportActivity activity) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
