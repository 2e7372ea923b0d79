/*
 * Shows a full-screen camera preview and takes photos, either from the on-screen button or,
 * through TakePhotoManager, from the connected BLE device. initView wires the buttons and posts
 * message 2 to TakePhotoHandler, and initSurfaceCallbacks ties the SurfaceView to this activity so
 * that the surface callbacks open, reopen and release the camera. openCamera and configureCamera
 * choose the preview and picture sizes from the camera's supported lists and start the preview,
 * and each capture is written out on a PhotoSaveThread. On destroy the device is sent
 * enterTakePhone(false), and the camera, tone generator, media scanner and handler messages are
 * released.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.manager.common.TakePhotoManager;
import cn.zalvelio.www.ezonrunning.utils.MediaScanUtils;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.zalvelio.sportwatch.ble2.BleRequestProxy;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.BasePermissionRequester;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, TakePhotoManager.OnTakePhotoListener {
    /**
     * Holds the open camera; it is null between a release and the next successful openCamera.
     */
    Camera camera;
    /**
     * Holds the facing id of the open camera: 0 is CAMERA_FACING_BACK and 1 is
     * CAMERA_FACING_FRONT, so the default value 0 selects the back camera.
     */
    int cameraId;
    private ImageView takePhotoButton;
    private SurfaceView surfaceView;
    private ImageView backButton;
    /**
     * This is the main-looper handler; onDestroy nulls it, after which sendHandlerMessage does
     * nothing.
     */
    Handler mHandler;
    private Camera.Size pictureSize;
    MediaScanUtils mediaScanUtils;
    /**
     * Created on the first shutter callback and released in onDestroy.
     */
    private ToneGenerator toneGenerator;

    @Override
    protected int activityResId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected BasePermissionRequester getPermissionRequester() {
        return new CameraPermissionRequester(this);
    }

    @Override
    protected boolean isInitBeforeCheckPermission() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mediaScanUtils = new MediaScanUtils(this);
        mHandler = new TakePhotoHandler(this, Looper.getMainLooper());
        takePhotoButton = findViewById(R.id.btn_takephoto);
        backButton = findViewById(R.id.btn_back);
        surfaceView = findViewById(R.id.surfaceView);
        takePhotoButton.setOnClickListener(this);
        findViewById(R.id.btn_camera_switch).setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendHandlerMessage();
    }

    private void sendHandlerMessage() {
        if (mHandler != null) {
            // Message 2 is handled by TakePhotoHandler on the main looper.
            mHandler.sendEmptyMessage(2);
        }
    }

    private void resetDeviceConnection() {
        BLEDeviceScanResult currentDevice = BleManagerProxy.getInstance().getCurrentDevice();
        // Called only from onDestroy; a device with neither capability gets no BLE request.
        if (BleDeviceUtils.supportsRemoteShutter(currentDevice) || BleDeviceUtils.supportsWatchCamera(currentDevice)) {
            BleRequestProxy.enterTakePhone(false, null);
        }
    }

    private void openCamera(int id) {
        try {
            // Camera.open throws if the camera is busy or access is refused; the catch then
            // releases any half-opened camera and shows the dialog from initDialog.
            camera = Camera.open(id);
            // The sensor delivers landscape frames, so a 90 degree rotation shows them upright in
            // the portrait layout.
            camera.setDisplayOrientation(90);

            camera.setPreviewDisplay(surfaceView.getHolder());
            configureCamera();
            // cameraId is updated only after configuration succeeds, so a failed open keeps the
            // previous id.
            cameraId = id;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            showDialog();
        }
    }

    private void configureCamera(){
        if (camera == null){
            openCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        //设置Camera相关属性
        Camera.Parameters param = camera.getParameters();
        param.setPictureFormat(ImageFormat.JPEG);

        // The preview size and the picture size are chosen by different rules, so their aspect
        // ratios can differ.
        Camera.Size bestPreviewSize = getBestPreviewSize(param.getSupportedPreviewSizes());
        param.setPreviewSize(bestPreviewSize.width,bestPreviewSize.height);
        pictureSize = getBestPictureSize(param.getSupportedPictureSizes());
        param.setPictureSize(pictureSize.width,pictureSize.height);
        //设置持续自动对焦模式
        List<String> focusModes = param.getSupportedFocusModes();
        // getSupportedFocusModes may return null, hence the check; a camera without
        // continuous-picture focus keeps its default focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //设置完属性后要重新给Camera赋值,否则属性是不会赋值给Camera的
        try{
            // If the device rejects this combination, the exception is only logged and the preview
            // starts with the camera's earlier parameters.
            camera.setParameters(param);
        }catch (Exception e){
            e.printStackTrace();
        }
        camera.startPreview();
        // cancelAutoFocus ends any single autofocus run still pending, so the continuous mode set
        // above takes over focusing.
        camera.cancelAutoFocus();
    }
    //parameter.getSupportedXXX()获取相机支持的XXX，都是一个list，把list中最大的取出来.
    private Camera.Size getBestPreviewSize(List<Camera.Size> list){
        // Camera sizes are landscape while the screen is portrait, so an exact match is a size
        // whose width equals the screen height: on a 1080 x 1920 screen, 1920 x 1080 is returned
        // at once. With no match the largest area wins, for example 1280 x 720 (921600) over 640 x
        // 480 (307200). An empty list throws IndexOutOfBoundsException.
        int deviceWidth = DeviceUtils.getScreenWidth(this);
        int deviceHeigth = DeviceUtils.getScreenHeigth(this);
        Camera.Size bestPicSize = list.get(0);
        int maxWidth = list.get(0).height;
        int maxHeight = list.get(0).width;
        // The search starts from the first entry's area, and a later size replaces it only when
        // strictly larger, so between equal areas the earlier size stays.
        int maxWidthHeight = maxWidth * maxHeight;
        Camera.Size size;
        for(Iterator var =list.iterator(); var.hasNext();){
            size =(Camera.Size)var.next();
            EZLog.d("getBestPreviewSize ....... w :" + size.width + " , h :" + size.height + ", deviceHeight :" + deviceHeigth+", deviceWidth :"+deviceWidth);
            if (size.width == deviceHeigth && size.height == deviceWidth){
                return size;
            }
            if(size.width * size.height > maxWidthHeight){
                maxWidthHeight = size.width * size.height;
                bestPicSize = size;
            }
        }
        return bestPicSize;
    }

    /**
     * Returns the size that equals the portrait screen turned landscape; otherwise it returns the
     * widest size, with ties on width broken by the greater height. For example, among 4000 x
     * 3000, 4000 x 2250 and 3264 x 2448 the result is 4000 x 3000. The first entry is the starting
     * candidate, so an empty list throws IndexOutOfBoundsException.
     */
    private Camera.Size getBestPictureSize( List<Camera.Size> list){
        int deviceWidth = DeviceUtils.getScreenWidth(this);
        int deviceHeigth = DeviceUtils.getScreenHeigth(this);
        Iterator iterator = list.iterator();
        Camera.Size localSize1 = list.get(0);
        while (iterator.hasNext()){
           Camera.Size localSize2 = (Camera.Size)iterator.next();
            EZLog.d("getBestSupportedSize ....... w :" + localSize2.width + " , h :" + localSize2.height + ", deviceHeight :" + deviceHeigth+", deviceWidth :"+ deviceWidth);
           if(localSize2.width == deviceHeigth && localSize2.height == deviceWidth){
               return localSize2;
           } else if(localSize2.width <= localSize1.width){
               // Narrower sizes, and sizes of equal width that are not taller, are skipped; only
               // an equal width with a greater height falls through and replaces the candidate.
               if((localSize2.width != localSize1.width) || (localSize2.height <= localSize1.height)){
                   continue;
               }
               localSize1 = localSize2;
           }else{
               localSize1 = localSize2;
           }
        }
        return localSize1;
    }

    /**
     * Registers this activity for surface events and as the TakePhotoManager listener, so a remote
     * capture request reaches onTakePhoto.
     */
    final void initSurfaceCallbacks(){
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // SURFACE_TYPE_PUSH_BUFFERS is ignored from API 11 on, where the surface type is set
        // automatically.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        TakePhotoManager.getInstance().setTakePhotoListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Any size or format change closes the camera and opens it again with the current facing,
        // which reapplies the sizes and restarts the preview.
        int id = cameraId;
        if (id == 0){
            id = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        releaseCamera();
        openCamera(id);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when cameraId is 0 (the back camera); with the front camera selected, the
        // open is left to surfaceChanged, which always follows surfaceCreated.
        if(cameraId == 0){
            //获取Camera操作权
            openCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview has nowhere to draw, so the camera is stopped and
        // released; surfaceCreated and surfaceChanged reopen it when the surface returns.
        releaseCameraSurface();
    }


    private void releaseCamera(){
        if (camera != null){
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    /**
     * A null buffer returns without starting a thread; otherwise the saving work moves off the
     * thread that delivers camera callbacks.
     */
    private void savePhoto(byte[] bt, int index) {
        if (bt == null) return;
        PhotoSaveThread thread = new PhotoSaveThread(this, bt);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onLeftClick();
        } else if (v.getId() == R.id.btn_camera_switch) {
            // Toggles between back (0) and front (1); the old camera is released first because a
            // second camera cannot be opened while it is held.
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            releaseCamera();
            openCamera(cameraId);
        } else if (v.getId() == R.id.btn_takephoto) {
            takePhoto();
        }
    }

    /**
     * Set when a capture starts; while it is true, takePhoto returns at once.
     */
    boolean  takingPicture = false;
    private void takePhoto(){
        if(takingPicture){
            return;
        }
        // With no open camera, for example after a failed open, the request is dropped.
        if(camera != null){
            takingPicture = true;

            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    // 播放快门声音
                    if(toneGenerator == null) {
                        // Created lazily at volume 100 on the music stream and kept for later
                        // shots.
                        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                    }
                    // 设置好铃声类型及播放音量并开始播放
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
                }
            }, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    // The raw and the JPEG callback both feed savePhoto. Raw data is null when no
                    // raw buffer was supplied, and savePhoto ignores null, so in that case only
                    // the JPEG bytes are saved.
                    savePhoto(bytes,0);
                }
            }, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    savePhoto(bytes,1);
                }
            });
        }
    }


    @Override
    public void onTakePhoto() {
        takePhoto();
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // A refused permission shows the dialog and skips the base-class handling.
        if (!PermissionUIUtils.isGranted(grantResults)) {
            showDialog();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected MessageDialog initDialog() {
        // The dialog is built on the top activity of ActivityStack and cannot be dismissed, so it
        // closes only through TakePhotoDialogListener.
        MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
        dialog.setTitle(LibAppHelper.getString(R.string.com_gen_text426));
        dialog.setMessage((CharSequence) LibAppHelper.getString(R.string.com_gen_text427));
        dialog.setDismissable(false);
        dialog.setListener(new TakePhotoDialogListener(this));
        return dialog;
    }

    /**
     * Used by surfaceDestroyed and onDestroy; a second call does nothing because camera is already
     * null.
     */
    private void releaseCameraSurface() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before the TakePhotoManager listener is cleared.
        resetDeviceConnection();
        // Cleared so that TakePhotoManager can no longer call takePhoto on a destroyed activity.
        TakePhotoManager.getInstance().setTakePhotoListener(null);
        releaseCameraSurface();
        if(mediaScanUtils != null){
            mediaScanUtils.release();
        }
        if(toneGenerator != null){
            toneGenerator.release();
            toneGenerator = null;
        }

        if(mHandler != null) {
            // Pending messages 1, 2 and 3 are removed so that TakePhotoHandler receives nothing
            // after destroy.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
        }
        mHandler = null;
    }

    /**
     * Supplies the camera and external-storage write permissions to the base activity's permission
     * check.
     */
    private class CameraPermissionRequester extends BasePermissionRequester {
        CameraPermissionRequester(@NotNull Activity activity) {
            super(activity);
        }

        @Override
        @NotNull
        public String[] needPermission() {
            return new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
    }
}
