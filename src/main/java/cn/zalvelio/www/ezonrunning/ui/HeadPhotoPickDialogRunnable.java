/*
 * When run, calls the activity's performShowPickDialog with false. HeadPhotoAnimationListener
 * posts it 50 ms after the reveal ends.
 */
package cn.zalvelio.www.ezonrunning.ui;

class HeadPhotoPickDialogRunnable implements Runnable {
    final HeadPhotoAnimationListener listener;

    HeadPhotoPickDialogRunnable(HeadPhotoAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.performShowPickDialog(false);
    }
}
