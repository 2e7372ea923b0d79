/*
 * Binds five views of HrFAQActivity and sends clicks on the submit view to HrFAQClickListener.
 * unbind clears every field and the listener, and it may run only once.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crrepa.ble.R;

public class HrFAQActivity_ViewBinding implements Unbinder {
  private HrFAQActivity target;

  private View viewTvSubmit;

  @UiThread
  public HrFAQActivity_ViewBinding(final HrFAQActivity target, View source) {
    this.target = target;

    View view;
    // The scrollView id comes from the imported com.crrepa.ble R class; the other ids come from
    // the app's own R.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvChatComment = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.tv_chat_comment, "field 'tvChatComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.et_question, "field 'etQuestion'", EditText.class);
    // The submit view is looked up once and then cast to TextView. The same view is kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new HrFAQClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    HrFAQActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvChatComment = null;
    target.llComment = null;
    target.etQuestion = null;
    target.tvSubmit = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
