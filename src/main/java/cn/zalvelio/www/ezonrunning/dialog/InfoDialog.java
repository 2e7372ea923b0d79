/*
 * Lets the user fill in gender, birthday, height and weight; these four fields decide the state of
 * the submit button. loadUserInfo reads the cached user, writes each non-zero field into its row
 * and recolors the submit button. Each row click opens a picker through
 * FragmentLoaderActivity.showForResult on the host Activity, with its own request code: 1001
 * height, 1002 weight, 1003 gender, 1004 birthday. The dialog does not read picker results itself;
 * calling loadUserInfo again refreshes it from the cache. The context must be an Activity, since
 * every picker launch casts it.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoDialog extends BaseDialog {

    private SubmitListener submitListener;
    private LineItemView sexItem;
    private LineItemView birthdayItem;
    private LineItemView heightItem;
    private LineItemView weightItem;
    private TextView submitButton;
    private String birthday = "";
    private User.GetUserInfoResponse userInfo;

    private void setItemText(LineItemView lineView, int colorRes, String content) {
        lineView.setLineRightTextColor(context.getResources().getColor(colorRes));
        lineView.setLineRightText(content);
    }

    /**
     * 显示生日
     */
    private void showBirthday(String birthday, LineItemView lineView) {
        // Stored even when empty, but an empty birthday leaves the row untouched, so the row keeps
        // its input hint.
        this.birthday = birthday;
        if (!TextUtils.isEmpty(this.birthday)) {
            SimpleDateFormat sdf = DateUtils.getFormater("yyyyMMdd");
            SimpleDateFormat sdf2 = DateUtils.getFormater("yyyy" + getString(R.string.com_year_format));
            String birthString = this.birthday;
            try {
                // Expects yyyyMMdd, e.g. 19900515, and reprints it as the four-digit year followed
                // by the com_year_format pattern. If parsing fails, the raw string is shown
                // unchanged.
                Date date = sdf.parse(birthString);

                birthString = sdf2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            setItemText(lineView, R.color.title_color, birthString);
        }
    }

    /**
     * fillHint 输入框提示
     *
     * @param title      标题
     * @param value      已填入值
     * @param infoType   输入格式
     * @param fillHint   提示语
     * @param unit       单位
     * @param rangeStart 范围开始
     * @param rangeEnd   范围结束
     */
    private void showInputPage(String title, String value, String infoType, String fillHint,
                               String unit, int rangeStart, int rangeEnd, int requestCode) {
        // Packs the arguments for the input page. A bound of -1 means no limit, so that min or max
        // key is left out of the Bundle.
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("inputType",infoType);
        args.putString("fillHint",fillHint);
        args.putString("unit",unit);
        args.putString("fillText",value);
        if (rangeStart != -1) {
            args.putInt("min", rangeStart);
        }
        if (rangeEnd != -1) {
            args.putInt("max", rangeEnd);
        }
        FragmentLoaderActivity.showForResult((Activity)context, "FRAGMENT_INPUT", args, requestCode);
    }

    /**
     * Complete only when all four fields are set. A gender, height or weight of zero, or an empty
     * birthday, counts as missing. Returns false while userInfo is null, which it stays until
     * loadUserInfo finds a cached user.
     */
    private boolean isInfoComplete() {
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.getBirthday())
                && userInfo.getGenderValue() != 0
                && userInfo.getWeight() != 0
                && userInfo.getHeight() != 0;
    }
    public void updateSubmitState() {
        // When the info is complete, the button gets the green background with white text.
        // Otherwise it gets the title_color background with the theme's gray text. This needs
        // onInitView to have found submitButton first.
        submitButton.setBackgroundResource(isInfoComplete() ? R.drawable.bg_btn_submit_green_click : R.color.title_color);
        submitButton.setTextColor(getContext().getResources().getColor(isInfoComplete() ? R.color.white : ResourceUtil.getColorResIdFromAttr(getContext(),R.attr.ezon_text_gray)));
    }

    public InfoDialog(Context context) {
        super(context);
        // The back key closes the dialog but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public interface SubmitListener {
        void onSubmit();
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener=submitListener;
    }


    public void loadUserInfo() {
        // With no cached user nothing changes, not even the submit button. Fields that are still
        // zero or empty keep the hint set in onInitView.
        userInfo = UserCacheManager.getInstance().getUserInfo();
        if(userInfo == null) return;
        int height = userInfo.getHeight();
        int gender =userInfo.getGenderValue();
        float  weight =userInfo.getWeight();
        String birthDay =userInfo.getBirthday();

        if (height != 0) {
            // Locale.US keeps the digits ASCII whatever the device locale, so 175 shows as "175
            // cm".
            setItemText(heightItem, R.color.title_color, String.format(Locale.US, "%d cm", height));
        }
        if (weight != 0.0f) {
            setItemText(weightItem, R.color.title_color, NumberUtils.formatKeepOneNumber(weight) + " kg");
        }
        showBirthday(birthDay, birthdayItem);

        // Gender 1 is male and 2 is female; any other value leaves the hint in place.
        if(gender == 1){
            setItemText(sexItem, R.color.title_color,getString(R.string.com_male));
        }else if(gender == 2) {
            setItemText(sexItem, R.color.title_color,getString(R.string.com_female));
        }

        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        String infoTitle = "";
        String infoValue = "";
        String infoType = "";
        String fillHint = "";
        String unit = "";
        int RequestCode = -1;
        int rangeS = -1;
        int rangeE = -1;
        // Reads the cache again on every click, so each picker opens with the latest cached value
        // rather than the one loadUserInfo saw.
        User.GetUserInfoResponse cachedUser = UserCacheManager.getInstance().getUserInfo();
        switch (v.getId()) {
            case R.id.lineview_sex:
                // Gender and birthday open their own pickers and return. Height and weight fill
                // the shared local variables and fall through to showInputPage.
                FragmentLoaderActivity.showForResult((Activity)context,"FRAGMENT_USER_GENDER",1003);
                return;
            case R.id.lineview_birthday:
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.com_pick_birthday));
                args.putString("date", cachedUser != null ? cachedUser.getBirthday() : "");
                FragmentLoaderActivity.showForResult((Activity) context, "FRAGMENT_DATE_PICKER", args, 1004);
                return;
            case R.id.lineview_height:
                infoTitle = getString(R.string.com_pick_height);
                int height = cachedUser != null ? cachedUser.getHeight() : 0;
                // A height of 0 counts as unset, so the input starts empty; 175 becomes "175".
                infoValue = (height != 0 ? height + "" : "");
                RequestCode = 1001;
                infoType = "number";
                unit = "cm";
                // Height accepts 22 to 220 cm, passed to the input page as its min and max.
                rangeS = 22;
                rangeE = 220;
                fillHint = getString(R.string.com_pick_height_tips);
                break;
            case R.id.lineview_weight:
                infoTitle = getString(R.string.com_pick_weight);
                float weight = cachedUser != null ? cachedUser.getWeight() : 0;
                // Concatenating a float always prints a decimal point, so 62.5 gives "62.5" and 70
                // gives "70.0".
                infoValue = (weight != 0 ? weight +"" : "");
                infoType = "numberFloat";
                RequestCode = 1002;
                rangeS = 10;
                rangeE = 150;
                unit = "kg";
                fillHint = getString(R.string.com_pick_weight_tips);
                break;
            case R.id.btn_submit:
                // Submit never dismisses the dialog. If the info is incomplete, it only shows the
                // com_pick_tips toast.
                if(isInfoComplete()) {
                    if(submitListener != null)
                        submitListener.onSubmit();
                }else {
                    ToastHelper.makeText(context, getString(R.string.com_pick_tips), Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_cancel:
                dismiss();
                return;
            default:
                // Unknown ids return here, so only the height and weight rows reach showInputPage.
                return;
        }

        showInputPage(infoTitle, infoValue, infoType, fillHint, unit, rangeS, rangeE, RequestCode);
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_info, null);
    }

    @Override
    protected void onInitView(View contentView) {
        sexItem = contentView.findViewById(R.id.lineview_sex);
        birthdayItem = contentView.findViewById(R.id.lineview_birthday);
        heightItem = contentView.findViewById(R.id.lineview_height);
        weightItem = contentView.findViewById(R.id.lineview_weight);
        submitButton =contentView.findViewById(R.id.btn_submit);
        setClickable(contentView, R.id.lineview_sex, R.id.lineview_birthday, R.id.lineview_height, R.id.lineview_weight, R.id.btn_submit, R.id.iv_cancel);
        // All four rows start with the same input hint, which stays until loadUserInfo writes a
        // value over it.
        sexItem.setLingRightHint(getString(R.string.text_input));
        birthdayItem.setLingRightHint(getString(R.string.text_input));
        heightItem.setLingRightHint(getString(R.string.text_input));
        weightItem.setLingRightHint(getString(R.string.text_input));
        loadUserInfo();
    }

}
