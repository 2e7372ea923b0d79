/*
 * Gender picker screen with a male and a female radio button, preset from the cached user's gender
 * value. As soon as the user checks a button, it returns the choice as a "gender" extra (1 for
 * male, 2 for female) with RESULT_OK and closes the activity. Cancel closes the activity without
 * setting a result.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class UserGenderFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.radio_group_gender)
    RadioGroup radioGroupGender;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setTitle(getString(R.string.text_gender));
        // The right slot is left blank because onRightClick has no action on this screen.
        titleTopBar.setRightText("");
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_user_gender_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Value 0 leaves both buttons unchecked and gray, 1 checks male, and 2 checks female. In
        // both checked cases the chosen label turns white. Any other value leaves the buttons as
        // the layout inflated them.
        switch (UserCacheManager.getInstance().getUserInfo().getGenderValue()) {
            case 0:
                rbMale.setChecked(false);
                rbFemale.setChecked(false);
                rbMale.setTextColor(getColorFromAttr(R.attr.ezon_text_gray));
                rbFemale.setTextColor(getColorFromAttr(R.attr.ezon_text_gray));
                break;
            case 1:
                rbFemale.setChecked(false);
                rbMale.setChecked(true);
                rbFemale.setTextColor(getColorFromAttr(R.attr.ezon_text_gray));
                rbMale.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
                rbMale.setTextColor(getColorFromAttr(R.attr.ezon_text_gray));
                rbFemale.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // The listener is attached only after the preset above, so those setChecked calls do not
        // fire onCheckedChanged and close the screen before the user chooses.
        radioGroupGender.setOnCheckedChangeListener(this);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Intent intent = new Intent();
        if (R.id.rb_male == checkedId) {
            intent.putExtra("gender", 1);
        } else if (R.id.rb_female == checkedId) {
            intent.putExtra("gender", 2);
        }
        setResult(Activity.RESULT_OK, intent);
        // Reuses the cancel path to finish the activity once the result is set.
        onLeftClick();
    }
}
