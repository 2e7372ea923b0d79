/*
 * Runnable that tells SportManager's save callback that saving is done, and does nothing if no
 * callback is set when it runs.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

class NotifyRunnable implements Runnable {
    final SportManager controller;

    NotifyRunnable(SportManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.saveCallback != null) {
            controller.saveCallback.onSaveDone();
        }
    }
}
