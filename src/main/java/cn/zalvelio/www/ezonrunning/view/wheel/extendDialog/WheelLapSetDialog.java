/*
 * Builds a dialog for choosing a lap rule: a type wheel picks distance or duration, and a value
 * wheel shows either 99 distances from 100 to 9900 in steps of 100 or minutes 0–59, with a second
 * wheel of 0 or 30 seconds shown only for duration. typeWheelViewChanged swaps the value adapter
 * and that second wheel's visibility when the type changes. submitClick turns the indices into one
 * value, the distance or total seconds, and passes it with the type to a WheelLapPickerListener
 * unless it is 0; setValue maps the other way.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class WheelLapSetDialog extends BaseWheelDialog {
    private WheelView wvType;
    private WheelView wvValue;
    private WheelView wvValue1;

    private NumericWheelAdapter adapterType;
    private NumericWheelAdapter adapterDistanceValue;
    private NumericWheelAdapter adapterMinValue;
    private NumericWheelAdapter adapterSecValue;
    /**
     * Index 0 is distance and index 1 is duration; submitClick passes the type wheel's index as
     * the type.
     */
    private String[] typeList = {LibAppHelper.getString(R.string.text_distance), LibAppHelper.getString(R.string.text_duration)};
    /**
     * submitClick adds index * 30 seconds, which matches these two entries.
     */
    private int[] valueSecList = {0, 30};
    private List<Integer> distanceList = new ArrayList<>();
    private List<Integer> minList = new ArrayList<>();

    /**
     * -1 matches no type, so the constructor's first typeWheelViewChanged call is not skipped.
     */
    private int currentType = -1;
    private WheelLapPickerListener listener;
    /**
     * Read each time a distance label is built, so setUnit changes labels built after it is
     * called.
     */
    private String unit = "km";
    private LinearLayout wheelLayout;

    public WheelLapSetDialog(Context context) {
        super(context);
        wheelLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_wheel_lap_set, null);
        wvType = wheelLayout.findViewById(R.id.wvType);
        wvValue = wheelLayout.findViewById(R.id.wvValue);
        wvValue1 = wheelLayout.findViewById(R.id.wvValue1);
        // The numeric range only gives the wheel its two items; the label text comes from
        // typeList.
        adapterType = new NumericWheelAdapter(context, 0, 1) {
            @Override
            public CharSequence getItemText(int index) {
                return typeList[index];
            }
        };
        wvType.setViewAdapter(adapterType);
        wvType.setCyclic(false);
        wvType.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                typeWheelViewChanged(wheel.getCurrentItem());
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        adapterSecValue = new NumericWheelAdapter(context, 0, 1) {
            @Override
            public CharSequence getItemText(int index) {
                // Pads to two digits and appends s, giving 00s and 30s.
                return (valueSecList[index] < 10 ? "0" + valueSecList[index] : valueSecList[index]) + "s";
            }
        };
        wvValue1.setViewAdapter(adapterSecValue);
        wvValue1.setCyclic(false);
        wvValue1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });


        // Index i holds (i + 1) * 100, so index 4 is 500.
        for (int i = 0; i < 99; i++) {
            distanceList.add((i + 1) * 100);
        }

        for (int i = 0; i < 60; i++) {
            minList.add(i);
        }

        adapterDistanceValue = new NumericWheelAdapter(context, 0, 98) {
            @Override
            public CharSequence getItemText(int index) {
                return NumberUtils.formatKMKeepOneNumber(distanceList.get(index)) + unit;
            }
        };

        adapterMinValue = new NumericWheelAdapter(context, 0, 59) {
            @Override
            public CharSequence getItemText(int index) {
                int minValue = minList.get(index);
                return (minValue < 10 ? "0" + minValue : minValue) + "min";
            }
        };
        wvValue.setViewAdapter(adapterDistanceValue);
        wvValue.setCyclic(true);
        wvValue.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        typeWheelViewChanged(0);
        loadView(wheelLayout);
    }

    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    public void setUnit(String unitStr) {
        unit = unitStr;
    }

    /**
     * Returns early for an unchanged type, keeping the value index. Switching to duration clamps
     * the index to 59, since the distance list has 99 items; switching back needs no clamp because
     * 0–59 fits the distance list.
     */
    private void typeWheelViewChanged(int type) {
        if (currentType == type) return;
        currentType = type;

        if (type == 0) {
            wvValue.setViewAdapter(adapterDistanceValue);
            wvValue1.setVisibility(View.GONE);
        } else {
            wvValue.setViewAdapter(adapterMinValue);
            wvValue.setCurrentItem(Math.min(wvValue.getCurrentItem(), minList.size() - 1));
            wvValue1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    public WheelLapSetDialog setListener(WheelLapPickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Takes the same units submitClick reports. Duration: 150 gives minute index 2 and, as 150 %
     * 60 is 30, second index 1; any nonzero remainder selects 30s. Distance: 500 gives index 4,
     * and anything below 200 gives index 0. typeWheelViewChanged runs first so the index lands on
     * the right list.
     */
    public WheelLapSetDialog setValue(int type, int value) {
        typeWheelViewChanged(type);
        if (type == 1) {
            wvType.setCurrentItem(1);
            int minValueIndex = Math.max(0, value / 60);
            wvValue.setCurrentItem(minValueIndex);
            int minValueIndex1 = value % 60 == 0 ? 0 : 1;
            wvValue1.setCurrentItem(minValueIndex1);
        } else {
            wvType.setCurrentItem(0);
            wvValue.setCurrentItem(Math.max(0, value / 100 - 1));
        }

        return this;
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            int type = wvType.getCurrentItem();
            int valueIndex = wvValue.getCurrentItem();

            int value = 0;
            // Distance uses the stored number; duration is minutes * 60 plus 30 for the second
            // item, so 2 min and 30s give 150.
            if (type == 0) {
                value = distanceList.get(valueIndex);
            } else {
                int valueIndex1 = wvValue1.getCurrentItem();

                int minValue = minList.get(valueIndex);
                value = minValue * 60 + valueIndex1 * 30;
            }

            // Only duration can give 0 (00min and 00s); a toast is shown and the listener is not
            // called.
            if (value == 0) {
                ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.com_gen_text469), Toast.LENGTH_LONG).show();
                return;
            }

            listener.OnSelected(type, value);
        }
    }

    /**
     * Receives a cancel, or the type (0 distance, 1 duration) and its value.
     */
    public static abstract interface WheelLapPickerListener {
        public abstract void OnCancel();

        public abstract void OnSelected(int type, int value);
    }
}
