/*
 * Connects the summary-card holder's annotated fields to views found by id under a source view,
 * and releases them again in unbind. The base binding runs first for inherited fields. Each lookup
 * here must find a view of the declared type, otherwise the butterknife lookup fails. The unbind
 * method can run only once per binding object, and it clears this class's fields before delegating
 * to the base.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class IndoorHrInfoViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  /**
   * Holder being bound; it is set to null by unbind, so a second unbind call can be detected.
   */
  private IndoorHrInfoViewHolder target;

  @UiThread
  public IndoorHrInfoViewHolder_ViewBinding(IndoorHrInfoViewHolder target, View source) {
    // The base binding resolves the inherited fields first, before this class fills its own.
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException if the id is absent under source or the view has
    // another type; the quoted field name appears in that error.
    target.parent_view = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parent_view'", LinearLayout.class);
    target.text1_value = Utils.findRequiredViewAsType(source, R.id.text1_value, "field 'text1_value'", TextView.class);
    target.text1_name = Utils.findRequiredViewAsType(source, R.id.text1_name, "field 'text1_name'", TextView.class);
    target.text2_value = Utils.findRequiredViewAsType(source, R.id.text2_value, "field 'text2_value'", TextView.class);
    target.text2_name = Utils.findRequiredViewAsType(source, R.id.text2_name, "field 'text2_name'", TextView.class);
    target.text3_value = Utils.findRequiredViewAsType(source, R.id.text3_value, "field 'text3_value'", TextView.class);
    target.text3_name = Utils.findRequiredViewAsType(source, R.id.text3_name, "field 'text3_name'", TextView.class);
    target.parent_view2 = Utils.findRequiredViewAsType(source, R.id.parent_view2, "field 'parent_view2'", LinearLayout.class);
    target.text4_value = Utils.findRequiredViewAsType(source, R.id.text4_value, "field 'text4_value'", TextView.class);
    target.text4_name = Utils.findRequiredViewAsType(source, R.id.text4_name, "field 'text4_name'", TextView.class);
    target.text5_value = Utils.findRequiredViewAsType(source, R.id.text5_value, "field 'text5_value'", TextView.class);
    target.text5_name = Utils.findRequiredViewAsType(source, R.id.text5_name, "field 'text5_name'", TextView.class);
    target.text6_value = Utils.findRequiredViewAsType(source, R.id.text6_value, "field 'text6_value'", TextView.class);
    target.text6_name = Utils.findRequiredViewAsType(source, R.id.text6_name, "field 'text6_name'", TextView.class);
    target.iv_text1 = Utils.findRequiredViewAsType(source, R.id.iv_text1, "field 'iv_text1'", ImageView.class);
    target.iv_text2 = Utils.findRequiredViewAsType(source, R.id.iv_text2, "field 'iv_text2'", ImageView.class);
    target.iv_text3 = Utils.findRequiredViewAsType(source, R.id.iv_text3, "field 'iv_text3'", ImageView.class);
    target.iv_text4 = Utils.findRequiredViewAsType(source, R.id.iv_text4, "field 'iv_text4'", ImageView.class);
    target.iv_text5 = Utils.findRequiredViewAsType(source, R.id.iv_text5, "field 'iv_text5'", ImageView.class);
    target.iv_text6 = Utils.findRequiredViewAsType(source, R.id.iv_text6, "field 'iv_text6'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndoorHrInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer points at the holder
    // once unbind proceeds.
    this.target = null;

    // Nulling every bound field drops the holder's references to its views; any later bindContent
    // call would then fail on these fields.
    target.parent_view = null;
    target.text1_value = null;
    target.text1_name = null;
    target.text2_value = null;
    target.text2_name = null;
    target.text3_value = null;
    target.text3_name = null;
    target.parent_view2 = null;
    target.text4_value = null;
    target.text4_name = null;
    target.text5_value = null;
    target.text5_name = null;
    target.text6_value = null;
    target.text6_name = null;
    target.iv_text1 = null;
    target.iv_text2 = null;
    target.iv_text3 = null;
    target.iv_text4 = null;
    target.iv_text5 = null;
    target.iv_text6 = null;

    // The base unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}
