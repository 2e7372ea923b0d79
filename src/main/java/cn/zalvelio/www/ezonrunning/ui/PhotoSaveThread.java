/*
 * Background thread that saves a captured photo and hands the results back through the activity's
 * mHandler. It writes the raw bytes to a new file in the DCIM/Camera folder of external storage,
 * named by the current milliseconds. It then reloads that file as a bitmap, rotates it, and
 * overwrites the same path. Message 1 with the path asks TakePhotoHandler to run a media scan. A
 * posted runnable then shows a toast, restarts the camera preview and clears takingPicture. Any
 * failure restarts the preview and clears the flag as well, so another capture can be taken.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.BitmapUtils;

import java.io.File;

class PhotoSaveThread extends Thread {

    final TakePhotoActivity activity;
    final byte[] imageData;

    PhotoSaveThread(TakePhotoActivity takePhotoActivity, byte[] bArr) {
        activity = takePhotoActivity;
        imageData = bArr;
    }

    @Override
    public void run() {
        try {
            String str = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png";
            BitmapUtils.saveImageData(imageData, str);
            Bitmap loadBitmapFile = BitmapUtils.loadBitmapFile(str);
            // A cameraId of 1 rotates by -90 degrees; any other value rotates by 90.
            Bitmap rotaingImageView = BitmapUtils.rotaingImageView(activity.cameraId == 1 ? -90 : 90, loadBitmapFile);
            BitmapUtils.saveImage(rotaingImageView, str);
            // The rotated bitmap is recycled once saved; the bitmap loaded from the file is not
            // recycled here.
            rotaingImageView.recycle();

            if (this.activity.mHandler != null) {
                // what=1 carries the file path, which TakePhotoHandler passes to the media
                // scanner.
                this.activity.mHandler.obtainMessage(1, str).sendToTarget();
                // Work that touches the toast and the camera is posted to mHandler, so it runs on
                // that handler's looper instead of this thread.
                this.activity.mHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        Toast.makeText(activity, LibAppHelper.getString(R.string.com_gen_text492, str), Toast.LENGTH_SHORT).show();
                        activity.camera.startPreview();
                        activity.takingPicture = false;
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // The failure path skips the scan and the toast, and only resets the capture state.
            if (this.activity.mHandler != null) {
                this.activity.mHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        activity.camera.startPreview();
                        activity.takingPicture = false;
                    }
                });
            }
        }
    }
}
