/*
 * Message handler for TakePhotoActivity that runs on the looper it was given. Message 1
 * media-scans the path in obj, message 2 sets up the surface callbacks, and message 3 finishes the
 * activity.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TakePhotoHandler extends Handler {

    final TakePhotoActivity activity;

    TakePhotoHandler(TakePhotoActivity takePhotoActivity, Looper looper) {
        super(looper);
        activity = takePhotoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            // obj must be non-null; PhotoSaveThread sends the saved file path here.
            activity.mediaScanUtils.scanFile(message.obj.toString());
        } else if (i == 2) {
            activity.initSurfaceCallbacks();
        } else if (i == 3) {
            activity.finish();
        }
    }
}
