/*
 * Butter Knife binding for HrFaqViewHolder. The constructor first lets the base binding bind its
 * own fields, then looks up each of the seven required views in source by id and stores it in the
 * matching holder field. unbind clears those fields and then hands over to the base unbind, which
 * reverses the construction order.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class HrFaqViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private HrFaqViewHolder target;

  @UiThread
  public HrFaqViewHolder_ViewBinding(HrFaqViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, so the layout must contain every one of these ids.
    target.tv_chat_question = Utils.findRequiredViewAsType(source, R.id.tv_chat_question, "field 'tv_chat_question'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_chat_answer = Utils.findRequiredViewAsType(source, R.id.tv_chat_answer, "field 'tv_chat_answer'", TextView.class);
    target.tv_chat_comment = Utils.findRequiredViewAsType(source, R.id.tv_chat_comment, "field 'tv_chat_comment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HrFaqViewHolder target = this.target;
    // target is the only record of a live binding, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_chat_question = null;
    target.imageView = null;
    target.tv_chat_answer = null;
    target.tv_chat_comment = null;
    target.llComment = null;
    target.llQuestion = null;
    target.llAnswer = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
