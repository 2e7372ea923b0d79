/*
 * ButterKnife binding for UserGenderFragment. The constructor looks up three views in the source
 * view by id and stores them in the fragment's fields. unbind nulls those same fields and drops
 * its reference to the fragment, so the views can be released with the layout.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

/**
 * Binds the two gender buttons and their group; the fragment listens to the group itself.
 */
public class UserGenderFragment_ViewBinding implements Unbinder {
  private UserGenderFragment target;

  @UiThread
  public UserGenderFragment_ViewBinding(UserGenderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted field name appears in that error message.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radio_group_gender, "field 'radioGroupGender'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGenderFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call reaches the null check above.
    this.target = null;

    target.rbMale = null;
    target.rbFemale = null;
    target.radioGroupGender = null;
  }
}
