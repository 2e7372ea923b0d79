/*
 * Routes a click on a view wired up by LandscapeSportDataActivity_ViewBinding to the activity's
 * onClick; the DebouncingOnClickListener base ignores further clicks until its posted re-enable
 * has run.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LandscapeSportDataClickListener4 extends DebouncingOnClickListener {
  final LandscapeSportDataActivity_ViewBinding binding;

  final LandscapeSportDataActivity activity;

  LandscapeSportDataClickListener4(LandscapeSportDataActivity_ViewBinding binding, LandscapeSportDataActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
