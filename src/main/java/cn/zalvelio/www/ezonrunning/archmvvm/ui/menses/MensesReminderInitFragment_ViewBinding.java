/*
 * Connects MensesReminderInitFragment's three LineItemView fields to views found by id in the
 * inflated source, and clears them again through ButterKnife's Unbinder. The constructor does all
 * lookups at once. unbind is the only other entry and may run once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Binds MensesReminderInitFragment's three setting rows from its inflated layout.
 */
public class MensesReminderInitFragment_ViewBinding implements Unbinder {
  private MensesReminderInitFragment target;

  @UiThread
  public MensesReminderInitFragment_ViewBinding(MensesReminderInitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.livDuration = Utils.findRequiredViewAsType(source, R.id.livDuration, "field 'livDuration'", LineItemView.class);
    target.livCycle = Utils.findRequiredViewAsType(source, R.id.livCycle, "field 'livCycle'", LineItemView.class);
    target.livLastMenses = Utils.findRequiredViewAsType(source, R.id.livLastMenses, "field 'livLastMenses'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MensesReminderInitFragment target = this.target;
    // A second unbind fails fast. target is cleared before the fields, so the bound state flips
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livDuration = null;
    target.livCycle = null;
    target.livLastMenses = null;
  }
}
