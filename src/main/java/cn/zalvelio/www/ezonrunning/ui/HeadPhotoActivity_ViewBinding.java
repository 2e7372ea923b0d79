package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

/**
 * Binds the three views. Only the root view parent gets a click listener, which forwards through
 * HeadPhotoClickListener.
 */
public class HeadPhotoActivity_ViewBinding implements Unbinder {
  private HeadPhotoActivity target;

  private View viewParent;

  @UiThread
  public HeadPhotoActivity_ViewBinding(HeadPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. Its message names the field or method bound
    // to it.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.parent, "method 'onClick'");
    viewParent = view;
    view.setOnClickListener(new HeadPhotoClickListener(this, target));
    target.iv_photo_small = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.iv_photo_small, "field 'iv_photo_small'", ImageView.class);
    target.parent_photo = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.parent_photo, "field 'parent_photo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadPhotoActivity target = this.target;
    // A second unbind throws. Fields and the click listener are cleared so the views stop
    // referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.iv_photo_small = null;
    target.parent_photo = null;

    viewParent.setOnClickListener(null);
    viewParent = null;
  }
}
