/*
 * Butter Knife view binding for PersonInfoActivity. The constructor looks up each view by id
 * inside the source view, casts it where a typed field exists, and stores it on the activity. Each
 * clickable view gets its own listener object that holds both this binding and the activity. Some
 * views receive only a field and some only a listener. unbind reverses all of this exactly once:
 * it nulls the activity's fields, removes every listener and drops its own references, and a
 * second call throws.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

import com.zalvelio.health.android.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks a binding that has
   * already been undone.
   */
  private PersonInfoActivity target;

  /**
   * These view fields exist only so unbind can remove the listener from the exact view it was
   * attached to, including the five clickable views that have no field on the activity.
   */
  private View viewIvPhoto;

  private View viewLineviewNickname;

  private View viewLineviewSex;

  private View viewLineviewBirthday;

  private View viewLineviewHeight;

  private View viewLineviewWeight;

  private View viewLineviewStepSize;

  private View viewLineviewMaxRate;

  private View viewLineviewRestingRate;

  private View viewLineviewPhone;

  private View viewLineviewFb;

  private View viewLineviewGoogle;

  private View viewTvVersion;

  private View viewLineviewWx;

  private View viewLineviewSina;

  private View viewLineviewQq;

  private View viewLineviewE7Rate;

  private View viewLineviewLogoff;

  private View viewLivPrivacy;

  private View viewLivUserProtocol;

  private View viewBtnLogout;

  /**
   * Must run on the UI thread, as the annotation marks, since it touches views and sets listeners.
   * Every view here is required: Utils.findRequiredView throws when the id is absent from source
   * and puts the description string into the error message. Each view goes through the same steps
   * in order: find, cast, store on the activity, remember locally, then attach the listener.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    // One local variable is reused for every lookup; each view is copied into its own field before
    // the variable is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    // castView checks that the view is an ImageView and fails with the field description when it
    // is not.
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    viewIvPhoto = view;
    // The listener holds both this binding and the activity, so it keeps both reachable for as
    // long as the view holds the listener.
    view.setOnClickListener(new PersonInfoPhotoClickListener(this, target));
    // The rows from here through the Google row repeat the same pattern, each cast to LineItemView
    // and each given its own listener class.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_nickname, "field 'lineviewNickname' and method 'onClick'");
    target.lineviewNickname = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_nickname, "field 'lineviewNickname'", LineItemView.class);
    viewLineviewNickname = view;
    view.setOnClickListener(new PersonInfoNicknameClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_sex, "field 'lineviewSex' and method 'onClick'");
    target.lineviewSex = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_sex, "field 'lineviewSex'", LineItemView.class);
    viewLineviewSex = view;
    view.setOnClickListener(new PersonInfoSexClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_birthday, "field 'lineviewBirthday' and method 'onClick'");
    target.lineviewBirthday = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_birthday, "field 'lineviewBirthday'", LineItemView.class);
    viewLineviewBirthday = view;
    view.setOnClickListener(new PersonInfoBirthdayClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_height, "field 'lineviewHeight' and method 'onClick'");
    target.lineviewHeight = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_height, "field 'lineviewHeight'", LineItemView.class);
    viewLineviewHeight = view;
    view.setOnClickListener(new PersonInfoHeightClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_weight, "field 'lineviewWeight' and method 'onClick'");
    target.lineviewWeight = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_weight, "field 'lineviewWeight'", LineItemView.class);
    viewLineviewWeight = view;
    view.setOnClickListener(new PersonInfoWeightClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_step_size, "field 'lineviewStepSize' and method 'onClick'");
    target.lineviewStepSize = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_step_size, "field 'lineviewStepSize'", LineItemView.class);
    viewLineviewStepSize = view;
    view.setOnClickListener(new PersonInfoStepSizeClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_max_rate, "field 'lineviewMaxRate' and method 'onClick'");
    target.lineviewMaxRate = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_max_rate, "field 'lineviewMaxRate'", LineItemView.class);
    viewLineviewMaxRate = view;
    view.setOnClickListener(new PersonInfoMaxRateClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_resting_rate, "field 'lineviewRestingRate' and method 'onClick'");
    target.lineviewRestingRate = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_resting_rate, "field 'lineviewRestingRate'", LineItemView.class);
    viewLineviewRestingRate = view;
    view.setOnClickListener(new PersonInfoRestingRateClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_phone, "field 'lineviewPhone' and method 'onClick'");
    target.lineviewPhone = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_phone, "field 'lineviewPhone'", LineItemView.class);
    viewLineviewPhone = view;
    view.setOnClickListener(new PersonInfoPhoneClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_fb, "field 'lineviewFb' and method 'onClick'");
    target.lineviewFb = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_fb, "field 'lineviewFb'", LineItemView.class);
    viewLineviewFb = view;
    view.setOnClickListener(new PersonInfoFbClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_google, "field 'lineviewGoogle' and method 'onClick'");
    target.lineviewGoogle = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_google, "field 'lineviewGoogle'", LineItemView.class);
    viewLineviewGoogle = view;
    view.setOnClickListener(new PersonInfoGoogleClickListener(this, target));
    // The version view is cast to TextView rather than LineItemView, and is clickable like the
    // rows above.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_version, "field 'tv_version' and method 'onClick'");
    target.tv_version = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.tv_version, "field 'tv_version'", TextView.class);
    viewTvVersion = view;
    view.setOnClickListener(new PersonInfoVersionClickListener(this, target));
    // These four views are stored as plain View with no cast and no listener, so unbind only nulls
    // their fields.
    target.view_have_version = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.view_have_version, "field 'view_have_version'");
    target.parentFbGoogle = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parentFbGoogle, "field 'parentFbGoogle'");
    target.parentWeQQSina = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parentWeQQSina, "field 'parentWeQQSina'");
    target.parentPrivacy = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parentPrivacy, "field 'parentPrivacy'");
    // The WeChat, Sina and QQ rows follow the same find, cast, store and listen steps as the
    // earlier rows.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_wx, "field 'lineviewWx' and method 'onClick'");
    target.lineviewWx = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_wx, "field 'lineviewWx'", LineItemView.class);
    viewLineviewWx = view;
    view.setOnClickListener(new PersonInfoWxClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_sina, "field 'lineviewSina' and method 'onClick'");
    target.lineviewSina = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_sina, "field 'lineviewSina'", LineItemView.class);
    viewLineviewSina = view;
    view.setOnClickListener(new PersonInfoSinaClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_qq, "field 'lineviewQq' and method 'onClick'");
    target.lineviewQq = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.lineview_qq, "field 'lineviewQq'", LineItemView.class);
    viewLineviewQq = view;
    view.setOnClickListener(new PersonInfoQqClickListener(this, target));
    // From here on, five views get a listener but no activity field, and their descriptions name
    // only the method. They are remembered only in this binding's view fields.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_E7_rate, "method 'onClick'");
    viewLineviewE7Rate = view;
    view.setOnClickListener(new PersonInfoE7RateClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.lineview_logoff, "method 'onClick'");
    viewLineviewLogoff = view;
    view.setOnClickListener(new PersonInfoLogoffClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.livPrivacy, "method 'onClick'");
    viewLivPrivacy = view;
    view.setOnClickListener(new PersonInfoPrivacyClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.livUserProtocol, "method 'onClick'");
    viewLivUserProtocol = view;
    view.setOnClickListener(new PersonInfoUserProtocolClickListener(this, target));
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new PersonInfoLogoutClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other step, so even a failure part way through leaves
    // the binding marked as cleared.
    this.target = null;

    // All twenty fields set on the activity are nulled, including the four plain View containers
    // that never got a listener.
    target.ivPhoto = null;
    target.lineviewNickname = null;
    target.lineviewSex = null;
    target.lineviewBirthday = null;
    target.lineviewHeight = null;
    target.lineviewWeight = null;
    target.lineviewStepSize = null;
    target.lineviewMaxRate = null;
    target.lineviewRestingRate = null;
    target.lineviewPhone = null;
    target.lineviewFb = null;
    target.lineviewGoogle = null;
    target.tv_version = null;
    target.view_have_version = null;
    target.parentFbGoogle = null;
    target.parentWeQQSina = null;
    target.parentPrivacy = null;
    target.lineviewWx = null;
    target.lineviewSina = null;
    target.lineviewQq = null;

    // Each of the twenty-one listeners is detached before its view field is dropped. A listener
    // left in place would keep this binding and the activity reachable through the view.
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewLineviewNickname.setOnClickListener(null);
    viewLineviewNickname = null;
    viewLineviewSex.setOnClickListener(null);
    viewLineviewSex = null;
    viewLineviewBirthday.setOnClickListener(null);
    viewLineviewBirthday = null;
    viewLineviewHeight.setOnClickListener(null);
    viewLineviewHeight = null;
    viewLineviewWeight.setOnClickListener(null);
    viewLineviewWeight = null;
    viewLineviewStepSize.setOnClickListener(null);
    viewLineviewStepSize = null;
    viewLineviewMaxRate.setOnClickListener(null);
    viewLineviewMaxRate = null;
    viewLineviewRestingRate.setOnClickListener(null);
    viewLineviewRestingRate = null;
    viewLineviewPhone.setOnClickListener(null);
    viewLineviewPhone = null;
    viewLineviewFb.setOnClickListener(null);
    viewLineviewFb = null;
    viewLineviewGoogle.setOnClickListener(null);
    viewLineviewGoogle = null;
    viewTvVersion.setOnClickListener(null);
    viewTvVersion = null;
    viewLineviewWx.setOnClickListener(null);
    viewLineviewWx = null;
    viewLineviewSina.setOnClickListener(null);
    viewLineviewSina = null;
    viewLineviewQq.setOnClickListener(null);
    viewLineviewQq = null;
    // The five listener-only views are cleared here too, even though the activity never held them.
    viewLineviewE7Rate.setOnClickListener(null);
    viewLineviewE7Rate = null;
    viewLineviewLogoff.setOnClickListener(null);
    viewLineviewLogoff = null;
    viewLivPrivacy.setOnClickListener(null);
    viewLivPrivacy = null;
    viewLivUserProtocol.setOnClickListener(null);
    viewLivUserProtocol = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
