/*
 * Lets an activity get a cropped bitmap from the gallery or the camera. showPickDialog offers both
 * choices, which start activities with request codes 0 and 1, and the host must forward
 * onActivityResult and onRequestPermissionsResult here. Either image path goes to PicClipActivity
 * with request code 2, and that result hands the cached bitmap to the ImageCallback. Taking a
 * photo checks permissions first, and a later grant reaches launchCamera through CaptureHandler.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog;
import cn.zalvelio.www.ezonrunning.utils.BitmapCache;
import cn.zalvelio.www.ezonrunning.view.clip.PicClipActivity;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ImageGetUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImagePicker {

	private final int initialMode = 1;
	ImageCallback callback;
	private PushupDialog dialog;
	private int picWidth = 120;
	private int picHeight = 120;
	private boolean sizeSet = false;
	/**
	 * Held weakly so a finished activity is not kept alive, which is why callers check the target
	 * for null before using it.
	 */
	WeakReference<Activity> activityRef;
	/**
	 * Set by createImageFile before each capture and read again in onActivityResult case 1,
	 * because the camera writes the photo to this file.
	 */
	private File tempFile;
	private Handler handler;

	public interface ImageCallback {
		void onFinished(Bitmap bitmap);

		void onCancel();
	}

	public ImagePicker(Activity activity) {
		activityRef = new WeakReference<>(activity);
		handler = new CaptureHandler(ImagePicker.this, Looper.getMainLooper());
	}


	/**
	 * Starts the camera only when some activity can handle the capture intent; otherwise it does
	 * nothing.
	 */
	final void launchCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imageFile = createImageFile();
		File parent = imageFile.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}

		Uri fileUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// for N compatibility
			fileUri = FileProvider.getUriForFile(
					AbsRunningApplication.getApplication(),
					LibAppHelper.getApplicationNonNull().getPackageName() + ".fileProvider",
					imageFile);
		} else {
			fileUri = Uri.fromFile(imageFile);
		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		if (cameraIntent.resolveActivity(AbsRunningApplication.getApplication().getPackageManager()) != null) {
			if (null != activityRef && null != activityRef.get()) {
				activityRef.get().startActivityForResult(cameraIntent, initialMode);
			}
		}
	}

	/**
	 * 检查是否有打开摄像头和读取SD的权限
	 *
	 * @return 无权限返回false, 且补充权限
	 */
	private boolean checkAndRequestPermissions() {
		// Each flag is true while its permission is not granted, and the flags choose the dialog
		// text and what the confirm listener requests.
		boolean needCamera = ContextCompat.checkSelfPermission(
						AbsRunningApplication.getApplication(), Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED;
		boolean needStorage =
				ContextCompat.checkSelfPermission(
						AbsRunningApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED;
		// Before Android M, permissions are granted at install, so the method returns true and the
		// camera starts at once; it also returns true when the activity is gone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if ((needCamera || needStorage) && activityRef.get() != null) {
				// 弹出弹窗提示
				MessageDialog messageDialog =
						new MessageDialog(activityRef.get());
				if (needCamera && needStorage) {
					messageDialog.setTitle(LibAppHelper.getString(R.string.com_gen_text413));
					messageDialog.setMessage(LibAppHelper.getString(R.string.com_gen_text414));
				} else if (needCamera) {
					messageDialog.setTitle(LibAppHelper.getString(R.string.com_gen_text415));
					messageDialog.setMessage(LibAppHelper.getString(R.string.com_gen_text416));
				} else if (needStorage) {
					messageDialog.setTitle(LibAppHelper.getString(R.string.com_gen_text417));
					messageDialog.setMessage(LibAppHelper.getString(R.string.com_gen_text418));
				}
				messageDialog.setListener(new CameraStoragePermissionListener(ImagePicker.this, needCamera, needStorage));
				messageDialog.show();
				// False stops takePhoto; the camera is launched later from CaptureHandler once the
				// request is granted.
				return false;
			}
		}
		return true;
	}

	private File createImageFile() {
		// Each capture gets a new file named from the current time in milliseconds plus ".png", so
		// earlier captures are not overwritten.
		tempFile = new File(ConstantValue.DIR_BITMAP_CACHES, System.currentTimeMillis() + ".png");
		return tempFile;
	}

	final void showNoSdcardToast() {
		ToastHelper.makeText(
						AbsRunningApplication.getApplication(),
						LibAppHelper.getString(R.string.com_gen_text412),
						Toast.LENGTH_SHORT).show();
	}

	public ImagePicker setCallback(ImageCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Afterwards showPickDialog and pickFromGallery return early, and queued CaptureHandler
	 * messages are discarded.
	 */
	public void release() {
		this.callback = null;
		this.activityRef = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	public void setPicSize(int picWidth, int picHeight) {
		EZLog.d("setPicSize width:" + picWidth + " ,height :" + picHeight + "");
		// Non-positive sizes are ignored: setPicSize(0, 300) leaves the crop at the default 120 by
		// 120.
		if (picWidth > 0 && picHeight > 0) {
			this.picWidth = picWidth;
			this.picHeight = picHeight;
			sizeSet = true;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are dropped silently for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 0:
				if (null == activityRef || null == activityRef.get()) {
					return;
				}
				// Gallery result: the content URI is resolved to a file path and sent to the crop
				// screen; exceptions are only logged.
				Uri uri = data.getData();
				try {
					String filePath = ImageGetUtils.getImageAbsolutePath(activityRef.get(), uri);

					PicClipActivity.show(activityRef.get(), filePath, picWidth, picHeight, 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1:
				if (null == activityRef || null == activityRef.get()) {
					return;
				}
				// Camera result: the intent's data is not used, since the photo is already in
				// tempFile.
				if (DeviceUtils.hasSdcard()) {
					try {
						String filePath = tempFile.getAbsolutePath();
						PicClipActivity.show(
								activityRef.get(), filePath, picWidth, picHeight, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastHelper.makeText(
									activityRef.get(),
									LibAppHelper.getString(R.string.com_gen_text420),
									Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Crop result: the bitmap cached under the key "data" is passed to the callback;
				// without a callback it is not taken.
				if (callback != null) {
					Bitmap bitmap = BitmapCache.getInstance().take("data");
					callback.onFinished(bitmap);
				}
				break;
		}
	}

	public void onRequestPermissionsResult(
			int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (1 == requestCode) {
			// Every permission must be granted. With results {GRANTED, DENIED} the loop sets bool
			// to false and sends -1, which shows the toast; an empty array also sends -1.
			if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
				boolean bool = true;
				for (int result : grantResults) {
					if (PackageManager.PERMISSION_GRANTED != result) {
						bool = false;
					}
				}
				handler.sendEmptyMessage(!bool ? -1 : 0);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * 弹出选择框
	 */
	public void showPickDialog(boolean showCrop) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}

		// The dialog is built once and reused. Its cancel lambda reads the callback field when
		// clicked, so a later setCallback still applies.
		if (dialog == null) {
			dialog = new PushupDialog(activityRef.get());
			dialog.setPositiveButton(
					LibAppHelper.getString(R.string.com_gen_text419),
					view -> pickFromGallery());
			dialog.setNormalButton(
					LibAppHelper.getString(R.string.com_gen_text271),
					view -> takePhoto());
			dialog.setCancelButton(
					LibAppHelper.getString(R.string.text_cancel), view -> {
						if (callback != null) {
							callback.onCancel();
						}
					});
		}
		dialog.show();
	}

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		if (null == activityRef || null == activityRef.get()) {
			return;
		}
		activityRef.get().startActivityForResult(intent, 0);
	}

	public void takePhoto() {
		if (!checkAndRequestPermissions()) {
			return;
		}
		launchCamera();
	}
}
