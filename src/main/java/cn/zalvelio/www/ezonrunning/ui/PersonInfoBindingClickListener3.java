/*
 * Sends debounced clicks from another bound personal info control to PersonInfoActivity.onClick;
 * rapid repeat taps never reach doClick through the base class.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoBindingClickListener3 extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;

  final PersonInfoActivity activity;

  PersonInfoBindingClickListener3(PersonInfoActivity_ViewBinding binding,
      PersonInfoActivity activity) {

    super();

    this.binding = binding;
    this.activity = activity;
  }

  /**
   * onClick receives the clicked view to decide which action to take.
   */
  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
