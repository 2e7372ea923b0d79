/*
 * Picks a date only and returns the text field's contents to the caller as "resultText".
 * buildTitleTopBar reads the title, starting date and year range from the arguments, fills the
 * field and opens the wheel dialog after a delay. showDialog parses the field as yyyyMMdd to
 * position the wheels, and its listener, built with this fragment, receives the picks.
 * onRightClick returns the field text as it stands, with no reformatting.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDatePickerDialog;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {

    @BindView(R.id.et_date_picker)
    EditText et_date_picker;
    @BindView(R.id.parent_bottom)
    View parent_bottom;

    /**
     * First range value passed to WheelDatePickerDialog; it defaults to 130 and is clamped to at
     * least 1 when arguments are present.
     */
    private int beforeYear = 130;
    /**
     * Second range value passed to the dialog; it defaults to 0 and is clamped to at least 0.
     */
    private int futureYear = 0;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        String title = "";
        String date = "";
        // Without arguments, the title and date stay empty and the range keeps the field defaults.
        // Java evaluates the birthday default even when a "date" argument exists, so the cached
        // user info is read whenever arguments are present.
        if (getArguments() != null) {
            title = getArguments().getString("title", getString(R.string.com_pick_birthday));
            date = getArguments().getString("date", UserCacheManager.getInstance().getUserInfo().getBirthday());
            // For example, a before_Year of 0 or -5 becomes 1, and a future_Year of -3 becomes 0.
            beforeYear = Math.max(getArguments().getInt("before_Year", 130),1);
            futureYear = Math.max(0,getArguments().getInt("future_Year", 0));
        }
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setTitle(title);
        titleTopBar.setRightText(getString(R.string.save));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        // The save action uses the main color instead of the title color.
        titleTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        titleTopBar.setOnTopBarClickCallback(this);

        et_date_picker.setText(date);
        postRunable(()->{
            showDialog();
        },300L);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        parent_bottom.setVisibility(View.GONE);

        et_date_picker.setOnClickListener(this);

    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        String result = et_date_picker.getText().toString();
        // If the field is empty, a prompt is shown and performClick reopens the dialog through
        // onClick.
        if(TextUtils.isEmpty(result)){
            ToastHelper.makeText(getActivity(),getString(R.string.com_pick_date), Toast.LENGTH_SHORT).show();
            et_date_picker.performClick();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("resultText", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    private void showDialog() {
        WheelDatePickerDialog dialog = new WheelDatePickerDialog(getActivity(), beforeYear, futureYear);
        dialog.setScrollSubmit(true);

        dialog.setListener(new DatePickerListener(this));

        String value = et_date_picker.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Empty or unparsable text leaves the wheels on the current date; eight digits parse as
        // year, month and day.
        if (!TextUtils.isEmpty(value)) {
            try {
                DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Date date = formatter.parse(value);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//月份从0开始的
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dialog.setValue(year, month, day);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        InputMethodUtils.hideEditTextInput(getActivity(), et_date_picker); //关闭键盘
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
