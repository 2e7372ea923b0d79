/*
 * Single-wheel distance picker whose items come from distanceList: steps of 100 from 100 to 99900,
 * with 21097 inserted after 21000 and 42195 after 42100, for 1001 values in ascending order. The
 * adapter's items are list indexes, and getItemText turns each index into a label. The selection
 * is reported as the list value, not the index.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelDistancePickDialog extends BaseWheelDialog {

    private LinearLayout layout;
    private WheelView wvValue;
    private NumericWheelAdapter adapterDistanceValue;
    private WheelDistancePickerListener listener;
    private List<Integer> distanceList = new ArrayList<>();

    public WheelDistancePickDialog(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_single, null);
        wvValue = layout.findViewById(R.id.wvValue);
        // The 999 steps plus the two inserted values give 1001 entries, at indexes 0 to 1000.
        for (int i = 0; i < 999; i++) {
            int value = (i + 1) * 100;
            distanceList.add(value);
            if (value == 21000) {
                distanceList.add(21097);
            } else if (value == 42100) {
                distanceList.add(42195);
            }
        }

        adapterDistanceValue = new NumericWheelAdapter(context, 0, distanceList.size() - 1) {
            @Override
            public CharSequence getItemText(int index) {
                int distance = distanceList.get(index);
                // Only 21097 and 42195 fall inside these open ranges, so only they get the half
                // and full marathon labels; 21000 is not above 21000, so it gets a km label.
                if (distance > 21000 && distance < 21100) {
                    return LibAppHelper.getString(R.string.com_marathon_half);
                } else if (distance > 42100 && distance < 42200) {
                    return LibAppHelper.getString(R.string.com_marathon);
                } else {
                    return NumberUtils.formatKMKeepOneNumber(distance) + "km";
                }
            }
        };
        wvValue.setViewAdapter(adapterDistanceValue);
        // Cyclic, so scrolling past 99900 wraps to 100.
        wvValue.setCyclic(true);
        wvValue.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }
        });
        loadView(layout);
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            int indexPos = wvValue.getCurrentItem();
            // Maps the index back to its list value; for example, item 209 is 21000 and item 210
            // is 21097.
            int value = distanceList.get(indexPos);
            listener.OnSelected(value);
        }
    }

    public WheelDistancePickDialog setListener(WheelDistancePickerListener l) {
        listener = l;
        return this;
    }

    public WheelDistancePickDialog setValue(int value) {
        // Selects the last item whose distance does not exceed value. For example, 5000 selects the
        // item holding 5000, and any value under 200 selects the first item.
        int index = 0;
        // This works because the list ascends: 21050 ends on 21000 since 21097 exceeds it, while
        // 21097 selects the half marathon item.
        for (int i = 0; i < distanceList.size(); i++) {
            if (distanceList.get(i) <= value) {
                index = i;
            }
        }
        wvValue.setCurrentItem(index);
        return this;
    }

    public interface WheelDistancePickerListener {
        void OnSelected(int value);

        void OnCancel();
    }

}
