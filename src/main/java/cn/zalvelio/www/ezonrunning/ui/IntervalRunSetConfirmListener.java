package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

public final class IntervalRunSetConfirmListener implements ActionListener {
    final IntervalRunSetActivity activity;
    final int value;

    IntervalRunSetConfirmListener(final IntervalRunSetActivity activity, final int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onEnter() {
        // value is passed to removeLap only when the user confirms. Cancelling keeps the laps.
        activity.removeLap(value);
    }

    @Override
    public void onCancel() {
    }
}
