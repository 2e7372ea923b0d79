/*
 * Hands debounced clicks to PersonInfoActivity.onClick, which acts on the view it receives; the
 * binding and activity are set once, in the constructor.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoQqClickListener extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;

  final PersonInfoActivity activity;

  PersonInfoQqClickListener(PersonInfoActivity_ViewBinding binding, PersonInfoActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
