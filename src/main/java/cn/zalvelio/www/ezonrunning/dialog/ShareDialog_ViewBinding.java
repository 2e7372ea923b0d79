/*
 * Binds ShareDialog's fields and click handling to a view tree for ButterKnife, and undoes this in
 * unbind. The constructor looks up each view by id and casts it into the matching target field.
 * Every clickable id gets a debounced listener that forwards to onViewClicked, while layoutBottom
 * is bound without a listener. The binder keeps its own reference to each clickable view, so
 * unbind can detach those listeners after the target's fields are cleared. Unbinding can happen
 * only once: a second call throws.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private ShareDialog target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View viewTvShare;

  private View viewTvPost;

  private View viewTvClipboard;

  private View viewTvWechat;

  private View viewTvFriend;

  private View viewTvQq;

  private View viewTvWeibo;

  private View viewDialogParent;

  /**
   * Must run on the UI thread, since it sets view listeners.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the source tree, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    // DebouncingOnClickListener ignores a click while an earlier click on any debounced view is
    // still waiting for its re-enable post on the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    viewTvPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    viewTvFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    viewTvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clipboard, "field 'tv_clipboard' and method 'onViewClicked'");
    // The clipboard entry is a LinearLayout, not a TextView, and castView throws if the view has
    // another type.
    target.tv_clipboard = Utils.castView(view, R.id.tv_clipboard, "field 'tv_clipboard'", LinearLayout.class);
    viewTvClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ShareDialog uses the sheet container only for its animations, so it gets no click listener.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_parent, "field 'dialogParent' and method 'onViewClicked'");
    target.dialogParent = Utils.castView(view, R.id.dialog_parent, "field 'dialogParent'", LinearLayout.class);
    viewDialogParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Guards against a second unbind: target is nulled before the fields are cleared, so any later
    // call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.tvPost = null;
    target.tvWechat = null;
    target.tvFriend = null;
    target.tvWeibo = null;
    target.tvQq = null;
    target.tv_clipboard = null;
    target.layoutBottom = null;
    target.dialogParent = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvFriend.setOnClickListener(null);
    viewTvFriend = null;
    viewTvWeibo.setOnClickListener(null);
    viewTvWeibo = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvClipboard.setOnClickListener(null);
    viewTvClipboard = null;
    viewDialogParent.setOnClickListener(null);
    viewDialogParent = null;
  }
}
