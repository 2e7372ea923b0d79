/*
 * Main-thread handler that acts on ImagePicker's permission outcome: message 0 opens the camera,
 * and any other value shows the no-SD-card toast.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CaptureHandler extends Handler {

	final ImagePicker picker;

	CaptureHandler(ImagePicker imagePicker, Looper mainLooper) {
		super(mainLooper);
		this.picker = imagePicker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (0 == msg.what) {
			picker.launchCamera();
		} else {
			picker.showNoSdcardToast();
		}
	}
}
