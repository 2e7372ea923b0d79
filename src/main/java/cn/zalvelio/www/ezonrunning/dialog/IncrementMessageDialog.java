/*
 * Shows two rows of label, value and increment, and closes when its OK button is tapped. setItems
 * may be called before or after the view is built. The items are stored, written straight into the
 * TextViews when those exist, and otherwise written from onInitView once the views are found.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.increment.IncrementData;

import com.cyrorio.lib.base.dialog.BaseDialog;

public class IncrementMessageDialog extends BaseDialog {

    private TextView increment1,label1, value1;
    private TextView increment2, label2, value2;
    private IncrementData firstItem;
    private IncrementData secondItem;

    public IncrementMessageDialog(Context context) {
        super(context);
    }

    public void setItems(IncrementData first, IncrementData second) {
        this.firstItem = first;
        this.secondItem = second;
        // increment2 is the last view found in onInitView, so null here means the views are not
        // built yet and only the stored items are kept.
        if (increment2 == null) return;
        // A null item leaves its row showing whatever the layout provides.
        if (firstItem != null) {
            label1.setText(firstItem.getLabel());
            value1.setText(firstItem.getValue());
            increment1.setText(firstItem.getIncrement());
        }
        if (secondItem != null) {
            label2.setText(secondItem.getLabel());
            value2.setText(secondItem.getValue());
            increment2.setText(secondItem.getIncrement());
        }
    }

    public void setDismissible(boolean dismissible) {
        // One flag controls both back-key and outside-touch dismissal.
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_increment_message, null);
    }

    @Override
    protected void onInitView(View contentView) {
        label1 = contentView.findViewById(R.id.tv_text1);
        value1 = contentView.findViewById(R.id.tv_value1);
        increment1 = contentView.findViewById(R.id.tv_increment_value1);

        label2 = contentView.findViewById(R.id.tv_text2);
        value2 = contentView.findViewById(R.id.tv_value2);
        increment2 = contentView.findViewById(R.id.tv_increment_value2);
        setClickable(contentView, R.id.tv_ok);
        if (firstItem != null || secondItem != null) {
            setItems(firstItem, secondItem);
        }
    }


}
