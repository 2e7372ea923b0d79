/*
 * Relays a debounced click on one person-info view to PersonInfoActivity.onClick and passes the
 * tapped view through unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Another debounced forwarder to PersonInfoActivity.onClick. Behaviour is the same as
 * PersonInfoStepSizeClickListener.
 */
class PersonInfoMaxRateClickListener extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;

  final PersonInfoActivity activity;

  PersonInfoMaxRateClickListener(final PersonInfoActivity_ViewBinding binding,
      final PersonInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity chooses the action from the view itself, so this listener keeps no state of its
    // own for the click.
    activity.onClick(view);
  }
}
