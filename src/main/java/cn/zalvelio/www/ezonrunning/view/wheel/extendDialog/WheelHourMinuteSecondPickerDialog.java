/*
 * Builds a dialog with three cyclic wheels for hours 0–11, minutes 0–59 and seconds 0–59, each
 * label a number followed by a localized unit, and reports the choice to a
 * WheelTimePickerDialogListener. Every range starts at 0, so setValue writes values straight into
 * wheel indices and submitClick reads indices back as values. When isScrollSubmit is set, each
 * finished scroll submits at once.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;

public class WheelHourMinuteSecondPickerDialog extends BaseWheelDialog {
    private NumericWheelAdapter adapterHour;
    private NumericWheelAdapter adapterMinute;
    private NumericWheelAdapter adapterSecond;
    private WheelView hourWheelView;
    private WheelTimePickerDialogListener listener;
    private String minuteStr = LibAppHelper.getString(R.string.com_min_single);
    private WheelView minuteWheelView;
    private String hourStr = LibAppHelper.getString(R.string.com_hour_single);
    private WheelView secondWheelView;
    private String secondStr = LibAppHelper.getString(R.string.com_gen_text357);
    private LinearLayout wheelLayout;


    public WheelHourMinuteSecondPickerDialog(Context context) {
        super(context);
        wheelLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_wheel_time, null);
        hourWheelView = wheelLayout.findViewById(R.id.hour);
        minuteWheelView = wheelLayout.findViewById(R.id.minute);
        secondWheelView = wheelLayout.findViewById(R.id.second);
        secondWheelView.setVisibility(View.VISIBLE);
        setWheelParmeter(adapterHour, hourWheelView, 0, 11, new StringBuilder().append("%d").append(hourStr).toString());
        setWheelParmeter(adapterMinute, minuteWheelView, 0, 59, new StringBuilder().append("%d").append(minuteStr).toString());
        setWheelParmeter(adapterSecond, secondWheelView, 0, 59, new StringBuilder().append("%d").append(secondStr).toString());
        loadView(wheelLayout);
    }

    /**
     * isScrollSubmit comes from BaseWheelDialog; when set, each finished scroll reports the
     * selection without the confirm button.
     */
    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    public WheelHourMinuteSecondPickerDialog setListener(WheelTimePickerDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Values serve directly as indices because each range starts at 0: hour 5 is index 5.
     */
    public WheelHourMinuteSecondPickerDialog setValue(int hour, int minute, int second) {
        hourWheelView.setCurrentItem(hour);
        minuteWheelView.setCurrentItem(minute);
        secondWheelView.setCurrentItem(second);
        return this;
    }

    /**
     * Binds a new cyclic numeric adapter over minNum..maxNum with the given format, adds a scroll
     * listener that submits when isScrollSubmit is set, and makes the wheel visible.
     */
    public void setWheelParmeter(NumericWheelAdapter adapter, WheelView wheelView, int minNum, int maxNum, String wheelTextStr) {
        adapter = new NumericWheelAdapter(context, minNum, maxNum, wheelTextStr);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        wheelView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            int hour = hourWheelView.getCurrentItem();
            int minute = minuteWheelView.getCurrentItem();
            int second = secondWheelView.getCurrentItem();

            listener.OnSelected(hour, minute, second);
        }
    }

    /**
     * Receives a cancel, or the chosen hour, minute and second.
     */
    public static abstract interface WheelTimePickerDialogListener {
        public abstract void OnCancel();

        public abstract void OnSelected(int hour, int minute, int second);
    }
}
