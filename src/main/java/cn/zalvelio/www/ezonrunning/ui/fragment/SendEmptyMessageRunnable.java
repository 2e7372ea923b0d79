/*
 * Runs on the UI thread and sends an empty message 0 to the fragment's time handler, which counts
 * as one clock tick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

class SendEmptyMessageRunnable implements Runnable {
    final AdjustTimeTask outer;

    SendEmptyMessageRunnable(AdjustTimeTask task) {
        outer = task;
    }

    @Override
    public void run() {
        outer.fragment.timeHandler.sendEmptyMessage(0);
    }
}
