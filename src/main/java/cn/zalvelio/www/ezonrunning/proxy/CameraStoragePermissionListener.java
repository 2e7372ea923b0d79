/*
 * Confirm handler for the permission prompt that ImagePicker shows before taking a photo. Enter
 * asks the system for exactly the permissions ImagePicker found missing, under request code 1,
 * which ImagePicker.onRequestPermissionsResult answers later; cancel does nothing.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class CameraStoragePermissionListener implements ActionListener {

	final ImagePicker picker;
	final boolean needCamera;
	final boolean needStorage;

	CameraStoragePermissionListener(
			ImagePicker imagePicker, boolean needCamera, boolean needStorage) {
		this.picker = imagePicker;
		this.needCamera = needCamera;
		this.needStorage = needStorage;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onEnter() {
		// 申请权限
		if (picker.activityRef == null || picker.activityRef.get() == null) {
			return;
		}
		Activity activity = picker.activityRef.get();
		if (needCamera && needStorage) {
			ActivityCompat.requestPermissions(
					activity,
					new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		} else if (needCamera) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
		} else if (needStorage) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}
}
