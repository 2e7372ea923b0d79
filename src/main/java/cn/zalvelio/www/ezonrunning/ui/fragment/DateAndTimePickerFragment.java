/*
 * Picks a date and time with a wheel dialog and returns it to the calling activity as a
 * "resultText" extra. buildTitleTopBar works out the starting value into selectedDate, shows it in
 * the text field and opens the dialog after a delay; tapping the field reopens it. The dialog
 * listeners, built with this fragment, receive the wheel changes. onRightClick formats
 * selectedDate with resultFormat, sets RESULT_OK and finishes. Both formats use the default
 * locale.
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
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelFurtureDatePickerDialog;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndTimePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {

    /**
     * Human-readable form shown in the text field, precise to the minute.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Fourteen-digit form used both to parse an incoming "resultText" and to build the returned
     * one.
     */
    private SimpleDateFormat resultFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @BindView(R.id.et_date_picker)
    EditText et_date_picker;
    @BindView(R.id.parent_bottom)
    View parent_bottom;

    /**
     * Current pick; buildTitleTopBar always sets it to a non-null value, and onRightClick returns
     * it.
     */
    Date selectedDate;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(R.string.com_pick_time);
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);

        // A non-empty "resultText" argument wins. Otherwise "timeOffset" hours are added to now,
        // so 2 means two hours ahead and -1 one hour back. With no arguments at all the value is
        // simply now.
        Calendar calendar = Calendar.getInstance();
        if(getArguments()!=null) {
            String resultText = getArguments().getString("resultText");
            if (!TextUtils.isEmpty(resultText)) {
                try {
                    calendar.setTime(resultFormat.parse(resultText));
                } catch (ParseException e) {
                    // Text that fails to parse leaves the calendar at the current time.
                    e.printStackTrace();
                }
            } else {
                int timeOffset = getArguments().getInt("timeOffset", 0);
                calendar.add(Calendar.HOUR_OF_DAY, timeOffset);
            }
        }

        selectedDate = calendar.getTime();

        et_date_picker.setText(displayFormat.format(selectedDate));
        // The dialog is posted to open after a 300L delay instead of immediately.
        postRunable(()->{
            showDatePicker();
        },300L);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The bottom section of the shared layout is hidden on this screen.
        parent_bottom.setVisibility(View.GONE);

        et_date_picker.setOnClickListener(this);

    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        if(selectedDate==null){
            ToastHelper.makeText(getActivity(),getString(R.string.com_pick_date), Toast.LENGTH_SHORT).show();
            et_date_picker.performClick();
            return;
        }

        String format = resultFormat.format(selectedDate);
        // Seconds are always forced to zero, so a 14-character result ending in "45" is returned
        // ending in "00".
        format = format.substring(0,format.length()-2)+"00";

        EZLog.d("KEY_INPUT_RESULT_TEXT :" + format);
        Intent intent = new Intent();
        intent.putExtra("resultText", format);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onClick(View v) {
        showDatePicker();
    }

    private void showDatePicker() {

        WheelFurtureDatePickerDialog dialog = null;

        // A non-empty "pickFlag" argument builds the dialog with 20 and 20; without it, 1 and 0
        // are passed.
        if(getArguments()!=null){
            String pickFlag = getArguments().getString("pickFlag");
            if(!TextUtils.isEmpty(pickFlag)){
                dialog = new WheelFurtureDatePickerDialog(getActivity(), 20, 20);
            }else{
                dialog = new WheelFurtureDatePickerDialog(getActivity(), 1, 0);
            }
        }

        // without arguments no dialog is built
        if (dialog != null) {
            dialog.setScrollSubmit(true);

            dialog.setListener(new DateTimePickListener(this));

            dialog.setOnDismissListener(new DateTimeDismissListener(this));

            Calendar instances = Calendar.getInstance();
            try {
                // If selectedDate is null, the exception is caught here and the wheels start at
                // the current time.
                instances.setTime(selectedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int year = instances.get(Calendar.YEAR);
            int month = instances.get(Calendar.MONTH) + 1;//月份从0开始的
            int day = instances.get(Calendar.DAY_OF_MONTH);
            int hour = instances.get(Calendar.HOUR_OF_DAY);
            int minute = instances.get(Calendar.MINUTE);
            dialog.setValue(year,month,day,hour,minute);
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView() while et_date_picker is still available.
        InputMethodUtils.hideEditTextInput(getActivity(), et_date_picker); //关闭键盘
        super.onDestroyView();
    }
}
