/*
 * Maps the three radio button ids to selectedIndex 0, 1 or 2 on the confirm dialog. Any other
 * checked id leaves the previous index unchanged.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.widget.RadioGroup;

import cn.zalvelio.www.ezonrunning.R;

class TrainingConfirmCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TrainingConfimDialog dialog;

    TrainingConfirmCheckListener(TrainingConfimDialog trainingConfimDialog) {
        this.dialog = trainingConfimDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_first) {
            this.dialog.selectedIndex = 0;
        } else if (i == R.id.rb_second) {
            this.dialog.selectedIndex = 1;
        } else if (i == R.id.rb_third) {
            this.dialog.selectedIndex = 2;
        }
    }
}
