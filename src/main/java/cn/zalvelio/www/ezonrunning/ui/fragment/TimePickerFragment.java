/*
 * Lets the user pick hours and minutes on two wheels and saves the result into the subtitle and
 * value of the SettingCell passed as "REQUEST_CELL". buildTitleTopBar reads the ISPACE flag, the
 * cell and the starting hour and minute, and initView builds the wheels from them, so
 * buildTitleTopBar must have run first. In space mode the units become ' and '' and hours run from
 * 2 to 20. Save reads the text of the edit field.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class TimePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback ,View.OnClickListener{
    @BindView(R.id.et_date_picker)
    EditText et_date_picker;
    @BindView(R.id.hour)
    WheelView hourWheelView;
    @BindView(R.id.minute)
    WheelView minuteWheelView;

    private NumericWheelAdapter minuteAdapter;
    private NumericWheelAdapter hourAdapter;
    private String text = "";
    private Device.SettingCell cell;
    private String subtitle;

    
    String minuteUnit = "";
	private String hourUnit = "";
	int hour = 0;
	int minute = 0;
	/**
	 * Set from the ISPACE argument; it changes the left button text, the units, the hour range and
	 * the hour wheel offset.
	 */
	boolean spaceMode = false;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
    	if(getArguments().containsKey("ISPACE")){
    		spaceMode = getArguments().getBoolean("ISPACE");
    	}
        topBar.setLeftImage(0);
        topBar.setTitle( getString(R.string.com_pick_time) );
        topBar.setLeftText(getString(spaceMode ? R.string.back :R.string.text_cancel));
        topBar.setRightText(getString(R.string.text_sure));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);

        // Without a cell the method returns early, leaving hour and minute at 0 and subtitle null
        // for initView.
        this.cell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
        if(cell == null){
        	return;
        }
         // An empty subtitle falls back to "07:30", giving hour 7 and minute 30.
         this.subtitle = TextUtils.isEmpty(cell.getSubtitle()) ? "07:30" : cell.getSubtitle();
         // Turns a subtitle such as 5'30" into 5:30 so the split below works.
         if(spaceMode){
        	 subtitle = subtitle.replace("'", ":").replace("\"", "");
         }
        // A subtitle without a colon makes index 1 throw; the catch keeps the hour already parsed
        // and leaves minute at 0.
        try {
        	hour = NumberUtils.getInt(subtitle.split(":")[0]);
			minute = NumberUtils.getInt(subtitle.split(":")[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // text is never reassigned, so this clears the field; initView later sets it to subtitle.
        this.et_date_picker.setText(text);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	 minuteUnit = spaceMode ? "''" : getString(R.string.com_min_single);
         hourUnit = spaceMode ? ("'") : getString(R.string.com_hour_single);
        // Minutes run 0 to 59 with a unit suffix in the label; the minute wheel is cyclic so it
        // wraps, while the hour wheel does not.
        this.minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d"+minuteUnit , true);
        this.hourAdapter = new NumericWheelAdapter(getContext(), spaceMode ? 2 : 0, spaceMode ? 20 : 23, ("%"+"d")+hourUnit, spaceMode);
        hourWheelView.setViewAdapter(this.hourAdapter);
        hourWheelView.setCyclic(false);
        minuteWheelView.setViewAdapter(this.minuteAdapter);
        minuteWheelView.setCyclic(true);
        // Wheel positions are indexes from the range start, so in space mode hour 5 is item 3.
        hourWheelView.setCurrentItem(spaceMode ? hour - 2 : hour);
        minuteWheelView.setCurrentItem( minute );
        this.et_date_picker.setOnClickListener(this);
        this.et_date_picker.setText(subtitle);
        hourWheelView.addScrollingListener(new HourWheelListener(this));
        minuteWheelView.addScrollingListener(new MinuteWheelListener(this));
    }

            @Override
            public void onClick(View v) {
               
            }

    @Override
    public void onDestroyView() {
    	// Called before super.onDestroyView so the keyboard is hidden while the edit field is
    	// still set.
    	InputMethodUtils.hideEditTextInput(getActivity(), et_date_picker);
        super.onDestroyView();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
    	String text = et_date_picker.getText().toString();
    	if(TextUtils.isEmpty(text)){
    		ToastHelper.makeText(getActivity(), getString(R.string.com_pick_time_p), Toast.LENGTH_SHORT).show();
    		return;
    	}
        Device.SettingCell item = cell.toBuilder().setSubtitle(text).build();
        // The value is the text without colons, so "07:30" becomes "0730", while the subtitle
        // keeps the text as typed.
        Device.SettingCellValue changedValue = this.cell.getValue().toBuilder().setValue(text.replace(":", "")).build();
        Device.SettingCell valueUpdated = item.toBuilder().setValue(changedValue).build();
        Intent it = new Intent();
        it.putExtra("RESULT_CELL",valueUpdated);
        getActivity().setResult(FragmentActivity.RESULT_OK, it);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {
    }
}
