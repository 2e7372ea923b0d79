/*
 * Timer task that, on each run, moves onto the UI thread and posts one tick to the fragment's time
 * handler.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import java.util.TimerTask;

class AdjustTimeTask extends TimerTask {
    final AdustTimeFragment fragment;

    AdjustTimeTask(AdustTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new SendEmptyMessageRunnable(this));
    }
}
