/*
 * A debounced click listener that forwards the clicked view to PersonInfoActivity.onClick, holding
 * the binding and activity it was given when built.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoStepSizeClickListener extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;

  final PersonInfoActivity activity;

  PersonInfoStepSizeClickListener(final PersonInfoActivity_ViewBinding binding,
      final PersonInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
