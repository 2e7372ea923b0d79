/*
 * A one-wheel picker dialog whose wheel holds an index, shown and reported as index * 5 + 20. The
 * constructor inflates the layout, sets up the wheel and passes the layout to the base dialog.
 * Submit, cancel and, when scroll-submit is on, the end of each scroll report to the one
 * registered listener.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

public class WheelTrainingTimePickerDialog extends BaseWheelDialog {
    private NumericWheelAdapter adapterFirst;
    private WheelPaceTimeDialogListener listener;
    private WheelView firstWheelView;
    private ConstraintLayout trainingTimeLayout;


    public WheelTrainingTimePickerDialog(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        trainingTimeLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_wheel_training_time, null);
        firstWheelView = trainingTimeLayout.findViewById(R.id.first);

        // Must run after firstWheelView is found, because it sets the adapter on that view. With
        // indexes 0 to 69, the last item shows 69 * 5 + 20 = 365.
        setLeftWheelParmeter(0, 69, "%d");//20-365
        loadView(trainingTimeLayout);
    }

    /**
     * Called when a scroll settles. If the base dialog's isScrollSubmit flag is set, the selection
     * is reported at once without pressing submit.
     */
    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Each item shows 20 + index * 5.
     */
    public void setLeftWheelParmeter(int startValue, int EndValue, String format) {
        adapterFirst = new NumericWheelAdapter(context, startValue, EndValue, format) {

            @Override
            public CharSequence getItemText(int index) {
                // Ignores the start value and format, so the text depends on the index alone:
                // index 3 shows 35.
                return ((index * 5) + 20) + "";
            }
        };

        firstWheelView.setViewAdapter(adapterFirst);
        firstWheelView.setCyclic(false);
        firstWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }
        });
    }


    public WheelTrainingTimePickerDialog setListener(WheelPaceTimeDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public WheelTrainingTimePickerDialog setValue(int value) {
        
        // Reverses the display rule by integer division. 45 gives index 5, and 47 also gives 5
        // because the remainder is dropped. 0 selects the first item, which shows 20.
        firstWheelView.setCurrentItem(value == 0 ? 0 : (value - 20) / 5);
        
        return this;
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            int w1 = firstWheelView.getCurrentItem();
            listener.onSelected((w1 * 5) + 20);
        }
    }

    public interface WheelPaceTimeDialogListener {
        void onSelected(int leftValue);

        void onCancel();
    }
}
