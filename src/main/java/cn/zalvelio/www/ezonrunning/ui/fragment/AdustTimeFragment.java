/*
 * Lets the user choose a time of day and returns it as a time-adjust setting cell. initView shows
 * the current time, schedules a one-second repeating task and creates a main-looper handler.
 * Tapping the text opens the wheel picker, and OnSelected writes the chosen time into the text and
 * the calendar. Save wraps the displayed text in a SettingCell of type SCT_Adjusting_Time under
 * "RESULT_CELL", sets RESULT_OK and finishes. onDestroyView cancels the timer and onPause detaches
 * the picker listener.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * 校准时间
 */
public class AdustTimeFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback , WheelHourMinuteSecondPickerDialog.WheelTimePickerDialogListener {

    @BindView(R.id.tv_date_picker)
    TextView tv_date_picker;

    /**
     * The pattern used with Android's DateFormat to show the starting time. simpleDateFormat uses
     * the same pattern to parse picked values back.
     */
    String dateFormat = "HH:mm:ss";
    /**
     * Starts at now. After a pick it holds the parsed time-only value, so its date part no longer
     * matches today.
     */
    Calendar calendar = Calendar.getInstance();
    Handler timeHandler;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    private WheelHourMinuteSecondPickerDialog pickerDialog;
    
    /**
     * One dialog is reused. Its value and listener are reset on every show because onPause clears
     * the listener.
     */
    final void showTimePicker(int hour,int minute,int second) {
        if (pickerDialog==null) {
            pickerDialog = new WheelHourMinuteSecondPickerDialog(getContext());
        }
        
        pickerDialog.setScrollSubmit(false);
        pickerDialog.setValue(hour,minute,second);
        pickerDialog.setListener(this);
        pickerDialog.show();
    }

    @Override
    public void OnCancel() {
        
    }

    @Override
    public void OnSelected(int hour, int minute, int second) {
        // Fields are not zero-padded: 9, 5, 3 gives "9:5:3". That text is shown and later saved as
        // is. Parsing still succeeds because SimpleDateFormat ignores the pattern's digit count
        // when fields are separated.
        String timez = hour+":"+minute+":"+second;
        tv_date_picker.setText(timez);
        try {
            Date date = simpleDateFormat.parse(timez);
            calendar.setTimeInMillis(date.getTime());
        } catch (ParseException e) {
            // On a parse failure the text is already updated but the calendar keeps its previous
            // value.
            e.printStackTrace();
        }
    }

    /**
     * One timer per fragment instance, cancelled and set to null in onDestroyView.
     */
    private Timer timer = new Timer();

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.com_fix_time));
        topBar.setRightText(getString(R.string.save));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(this.getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_adust_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        tv_date_picker.setText(DateFormat.format(dateFormat, calendar.getTimeInMillis()));

        tv_date_picker.setOnClickListener(new AdjustTimeClickListener(this));
        
        // Runs the task at once and then every 1000 ms on the Timer's own background thread, not
        // the UI thread. The handler created next is bound to the main looper.
        timer.scheduleAtFixedRate(new AdjustTimeTask(this), 0 , 1000);
        this.timeHandler = new AdjustTimeHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        // Disabling the text stops further picker taps while the view is torn down.
        tv_date_picker.clearFocus();
        tv_date_picker.setEnabled(false);
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // Saves whatever the text currently shows: either the formatted starting time or an
        // unpadded picked string.
        String value = tv_date_picker.getText().toString();
        // Starts from default instances, replaces only the value's string, then sets the cell type
        // and value.
        Device.SettingCell cell = Device.SettingCell.getDefaultInstance();
        Device.SettingCellValue.Builder valueBuilder = cell.getValue().toBuilder();
        Device.SettingCellValue valez = valueBuilder.setValue(value).build();
        Device.SettingCell  cellz = cell.toBuilder().setType(Device.SettingCellType.SCT_Adjusting_Time).setValue(valez).build();
        
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL",cellz);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The result is set before finishing so that it is delivered to the caller.
        onLeftClick();
    }

    @Override
    public void onTitileClick() {
        
    }

    @Override
    public void onPause() {
        // Detaches the listener so a selection made while paused does not write into this
        // fragment. showTimePicker sets it again.
        if (pickerDialog!=null) {
            pickerDialog.setListener(null);
        }
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }
    
    

}
