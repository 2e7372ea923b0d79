/*
 * Runs one firmware update for a stored device, from the confirm prompt to the final transfer. The
 * path runs through showUpdateDialog, then verifyDeviceAndStart (device identity and an optional
 * battery check), then showDownloadDialog and downloadFirmware. prepareFile then either sends the
 * zip whole through the Nordic DFU service or unzips it so FileUnzipCallback can choose files for
 * onFileListReady. From there one of three routes runs: plain file transfer, the 829 transfer, or
 * a queued Nordic DFU per file. The package-private fields are state shared with the helper
 * classes, and every delayed step runs on the main-looper handler.
 */
package cn.zalvelio.www.ezonrunning.ota;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import cn.zalvelio.www.ble.ArrayListHolder;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dfu.DfuService;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.files.FileUtils;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.zalvelio.sportwatch.ble2.BleRequestProxy;
import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class OtaUpdateHelper implements BleManagerProxy.ConnectListener {

    /**
     * Reads from the application's resources rather than context, so it still works after release
     * has cleared context.
     */
    String getResString(@StringRes int id) {
        return LibAppHelper.getApplicationNonNull().getResources().getString(id);
    }

    public String getFormattedString(@StringRes int id, Object... formatArgs) {
        return LibAppHelper.getApplicationNonNull().getResources().getString(id, formatArgs);
    }

    /**
     * Unregisters the connect listener added by the constructor and dismisses the prompt; the
     * progress dialog and the transfer listeners are not touched here.
     */
    public void release() {
        BleManagerProxy.getInstance().removeConnectListener(this);

        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        context = null;
    }

    /**
     * Stored device whose type and UUID the connected device must match, both before and after the
     * download.
     */
    DeviceEntity deviceEntity;
    private MessageDialog messageDialog;
    ProgressDialog progressDialog;
    private Context context;
    /**
     * Comma-separated version lists compared index by index in FileUnzipCallback; targetVersion
     * also names the cached zip.
     */
    String targetVersion;
    String currentVersion;
    String altVersion;
    /**
     * Bound to the main looper in the constructor; every delayed step of the flow is posted here.
     */
    Handler handler;
    /**
     * startNextFile and scheduleDfuStart read this, so onFileListReady or startDfuService must set
     * it first.
     */
    private BluetoothDevice device;
    BLEDeviceScanResult scanResult;

    private final int minBatteryPercent = 30;
    boolean dialogShowing = false;
    /**
     * All files selected for this update; its size is the total shown in the status text.
     */
    List<String> fileList = new ArrayList<>();
    /**
     * Queue for the Nordic route; startNextFile always sends its head.
     */
    List<String> pendingFiles = new ArrayList<>();
    /**
     * Zero-based stage, used as the index into stageNames and, plus one, as the displayed file
     * number.
     */
    int fileIndex = 0;
    /**
     * Built once per instance from string resources; FileUnzipCallback may replace it with
     * altStageNames, and every fileIndex used must stay below its length.
     */
    String[] stageNames = {
            LibAppHelper.getString(R.string.bluetooth_update),
            LibAppHelper.getString(R.string.ui_update),
            LibAppHelper.getString(R.string.tips_upload_ota)
    };
    String[] altStageNames = {
            LibAppHelper.getString(R.string.bluetooth_update),
            LibAppHelper.getString(R.string.ui1_update),
            LibAppHelper.getString(R.string.ui2_update),
            LibAppHelper.getString(R.string.tips_upload_ota)
    };

    /**
     * One listener per route: dfuListener for a single-zip DFU, progressListener for the
     * multi-file queue, and bleStateListener for both file-transfer routes; the progress dialog's
     * dismiss listener unregisters all three.
     */
    private final DfuProgressListener dfuListener = new DfuProgressReporter(this);
    boolean dfuRunning = false;
    private final DfuProgressListener progressListener = new MultiFileDfuListener(this);
    private final FileTransmissionHelper.FileTransmissionListener bleStateListener = new OtaFileTransmissionListener(this);

    public OtaUpdateHelper(DeviceEntity entity, String newVersion, String curVersion, String altCurVersion) {
        // Dialogs are built on whichever activity is on top at construction time.
        context = ActivityStack.getInstance().getTopRunningActivity();
        this.deviceEntity = entity;
        this.currentVersion = curVersion;
        this.altVersion = altCurVersion;
        this.targetVersion = newVersion;
        handler = new Handler(Looper.getMainLooper());
        BleManagerProxy.getInstance().addConnectListener(this);
    }

    public void promptUpdate(String warningText) {
        showUpdateDialog(warningText);
    }

    public void promptUpdateDefault() {
        showUpdateDialog("");
    }

    @Override
    public void onConnect(int i, BLEDeviceScanResult bLEDeviceScanResult) {
        // Only state -1 is acted on; the prompt is dismissed and dropped, so a later
        // showUpdateDialog builds a new one.
        if (i == -1 && messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    private void beginTransfer(int index, List<String> paths) {
        // Replaces rather than appends to the queue, so a restart from index 0 does not resend old
        // entries.
        pendingFiles.clear();
        pendingFiles.addAll(paths);
        fileIndex = index;
        startNextFile();
    }

    private void performDfu(String path, String address, String name) {
        EZLog.d("performDfu address:" + address + ",name :" + name);
        // Packet receipt notifications every 8 packets pace the upload. The bond is kept and not
        // restored, and the service runs in the foreground with its own notification disabled.
        final DfuServiceInitiator starter = new DfuServiceInitiator(address)
                .setDeviceName(name)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(8)
                .setForeground(true)
                .setRestoreBond(false)
                .setKeepBond(true);
        final File ezoneFile = new File(path);
        starter.setZip(Uri.fromFile(ezoneFile), ezoneFile.getAbsolutePath());
        starter.setDisableNotification(true).start(context, DfuService.class);
    }

    private void start829Transfer(List<String> paths) {
        EZLog.d("OTAHelper start829FileTransmissionDfu........... ");
        // Auto search is stopped first; cancelNotification restarts the background search when the
        // transfer ends, whether it succeeds or fails.
        BleManagerProxy.getInstance().stopAutoSearch();
        final ArrayList<String> filePaths = new ArrayList<>(paths);
        fileIndex = 0;
        if (progressDialog != null) {
            progressDialog.setStatusText(LibAppHelper.getString(R.string.tips_upload_ota));
            progressDialog.setMessage(LibAppHelper.getString(R.string.currently_preparing, stageNames[fileIndex]));
        }
        keepScreenOn(true);
        FileTransmissionHelper.registerListener(LibAppHelper.getApplicationNonNull(), bleStateListener);
        // only the second file is flagged
        int[] flags = new int[filePaths.size()];
        // Three files give flags {0, 1, 0}; a single file gets no flag.
        for (int i = 0; i < filePaths.size(); i++) {
            if (i == 1) {
                flags[i] = 1;
            } else {
                flags[i] = 0;
            }
        }
        BleRequestProxy.transferDfu(new ArrayListHolder(filePaths, flags), (status, errMsg) -> {
            EZLog.d("OTAHelper sendFit829FileTransmission........... status :" + status);
            // Status 0 means success: progress is forced to 100, and 200 ms later the device is
            // un-ignored and the dialog marked complete. Any other status returns the dialog to
            // the started state and shows errMsg.
            if (status == 0) {
                progressDialog.setMessage(getResString(R.string.upload_completed));
                progressDialog.setProgress(100);
                handler.postDelayed(() -> {
                    releaseDeviceConnection();
                    progressDialog.markCompleted();
                    cancelNotification();
                }, 200L);
            } else if (progressDialog != null) {
                progressDialog.setMessage(getResString(R.string.upload_fail) + " " + errMsg);
                progressDialog.markStarted();
                cancelNotification();
            }
        });
    }

    private void keepScreenOn(boolean keep) {
        // Posted on an event-bus channel rather than set on a window: true before a transfer,
        // false when the progress dialog closes.
        LiveDataEventBus.getInstance().getChannel("MainActivityKeepScreenEventChannel", Boolean.class).post(keep);
    }

    private void startFileTransfer(List<String> paths) {
        EZLog.d("OTAHelper startFileTransmissionDfu");
        final ArrayList<String> filePaths = new ArrayList<>(paths);
        fileIndex = 0;
        if (progressDialog != null) {
            progressDialog.setStatusText(LibAppHelper.getString(R.string.tips_upload_ota));
            progressDialog.setMessage(LibAppHelper.getString(R.string.currently_preparing, stageNames[fileIndex]));
        }
        keepScreenOn(true);
        FileTransmissionHelper.registerListener(LibAppHelper.getApplicationNonNull(), bleStateListener);
        // Unlike the 829 route, every file here is sent with flag 0, and the failure text omits
        // errMsg.
        int[] flags = new int[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            flags[i] = 0;
        }
        BleRequestProxy.transferFile(new ArrayListHolder(filePaths, flags), (status, errMsg) -> {
            if (status == 0) {
                progressDialog.setMessage(getResString(R.string.upload_completed));
                progressDialog.setProgress(100);
                handler.postDelayed(() -> {
                    releaseDeviceConnection();
                    progressDialog.markCompleted();
                    cancelNotification();
                }, 200L);
            } else if (progressDialog != null) {
                progressDialog.setMessage(getResString(R.string.upload_fail));
                progressDialog.markStarted();
                cancelNotification();
            }
        });
    }

    void verifyDeviceAndStart(boolean canDownload) {
        final BLEDeviceScanResult device = BleManagerProxy.getInstance().getCurrentDevice();
        // A missing device, or one whose type and UUID differ from deviceEntity, stops the flow
        // here with an error dialog.
        if (device == null || !device.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
            showErrorDialog(LibAppHelper.getString(R.string.cur_device_wrong));
            return;
        }
        scanResult = device;
        // canDownload is false when the prompt carried a warning, and then both battery checks are
        // skipped.
        if (!canDownload) {
            showDownloadDialog();
            return;
        }
        // Standard and 829 devices use the strict check, which also blocks when the battery read
        // fails; other devices use the lenient one.
        if (BleDeviceUtils.isStandardType(deviceEntity.getType()) || BleDeviceUtils.isDfu829Device(scanResult)) {
            checkBatteryLevel();
        } else {
            checkBatteryBeforeDfu();
        }
    }

    private void prepareFile(String path) {
        // Standard and 829 devices get a multi-file zip unpacked into the OTA cache; all others
        // send the downloaded zip whole, which skips FileUnzipCallback and onFileListReady.
        if (BleDeviceUtils.isStandardType(deviceEntity.getType()) || BleDeviceUtils.isDfu829Device(scanResult)) {
            FileUtils.unzipFile(path, ConstantValue.DIR_OTA_CACHES, new FileUnzipCallback(this));
            return;
        }
        startDfuService(path);
    }

    void onFileListReady(List<String> paths) {
        EZLog.d("OTAHelper fileList :" + paths);
        BleManagerProxy.getInstance().stopAutoSearch();
        // device comes from scanResult, which was checked in verifyDeviceAndStart and again after
        // the download.
        device = scanResult.getDevice();
        fileList.clear();
        fileList.addAll(paths);
        // File-transfer devices are tested before 829 devices, so a device matching both takes the
        // file-transfer route.
        if (BleDeviceUtils.isFileTransferDevice(scanResult)) {
            startFileTransfer(paths);
            return;
        }
        if (BleDeviceUtils.isDfu829Device(scanResult)) {
            start829Transfer(paths);
            return;
        }
        keepScreenOn(true);
        // On the Nordic queue route, progressListener is registered now and the first file starts
        // after the delay chosen in scheduleDfuStart.
        DfuServiceListenerHelper.registerProgressListener(LibAppHelper.getApplicationNonNull(), progressListener);
        scheduleDfuStart();
    }

    private void showUpdateDialog(String warningText) {
        // dialogShowing blocks a second prompt until one of its buttons clears the flag.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // The dialog and its OtaDialogListener are created only once, so the listener keeps the
        // warning text from the first call; later calls change only the message.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context);
            messageDialog.setOkText(LibAppHelper.getString(R.string.update));
            messageDialog.setTitle(LibAppHelper.getString(R.string.update_firewarm));
            messageDialog.setDismissable(false);
            messageDialog.setListener(new OtaDialogListener(this, warningText));
        }
        if (TextUtils.isEmpty(warningText)) {
            messageDialog.setMessage((CharSequence) LibAppHelper.getString(R.string.ota_info, currentVersion, targetVersion));
        } else {
            messageDialog.setMessage((CharSequence) LibAppHelper.getString(R.string.ota_info1, warningText, currentVersion, targetVersion));
        }
        messageDialog.show();
    }

    private void showErrorDialog(String text) {
        // Each error gets a fresh dialog that is not held in a field, so release does not dismiss
        // it.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage((CharSequence) text);
        dialog.setGrayButton(true);
        dialog.show();
    }

    private void startDfuService(String filePath) {
        BleManagerProxy.getInstance().stopAutoSearch();
        DfuServiceListenerHelper.registerProgressListener(LibAppHelper.getApplicationNonNull(), dfuListener);
        // Uses the proxy's current device, not scanResult, and removes its bond before a
        // one-second wait and the DFU start.
        device = BleManagerProxy.getInstance().getCurrentDevice().getDevice();
        AgeCalculator.removeBond(device);
        handler.postDelayed(() -> performDfu(filePath, device.getAddress(), device.getName()), 1000L);
    }

    private void checkBatteryLevel() {
        BleManagerProxy.getInstance().readBatteryValue(scanResult, ((status, errMsg, percentStr) -> {
            EZLog.d("UserCenterActivity", "readBatteryVersion state:" + status + ",battery:" + percentStr);
            String message;
            // Here a failed read blocks the update, unlike checkBatteryBeforeDfu; e.g. percentStr
            // "25" gives 25 < 30 and the low-battery message, with 30 for both format arguments.
            if (status != 0) {
                message = LibAppHelper.getString(R.string.tip_battery_info1);
            } else if (NumberUtils.getInt(percentStr) < 30) {
                message = LibAppHelper.getString(R.string.tip_battery_info, 30, 30);
            } else {
                showDownloadDialog();
                return;
            }
            showErrorDialog(message);
        }));
    }

    private void downloadFirmware() {
        // The cache name joins the type and the target version with every "V" and comma removed:
        // target "V1.2,V3.4" gives type + "_1.23.4.zip".
        final String fileName = ConstantValue.DIR_OTA_CACHES
                + deviceEntity.getType()
                + "_"
                + targetVersion.replace("V", "").replace(",", "")
                + ".zip";

        EzonHttpApi.getOtaFile(LibAppHelper.getApplicationNonNull(), fileName, deviceEntity.getType_id(), (status, output, errorMsg) -> {
            if (status != 0) {
                if (progressDialog != null) {
                    progressDialog.markStarted();
                    progressDialog.setMessage(LibAppHelper.getString(R.string.file_download_fail));
                }
                return;
            }
            // Checked again after the download: the stored scanResult must still match the
            // device's type and UUID.
            if (scanResult == null || !scanResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                if (progressDialog != null) {
                    progressDialog.markStarted();
                    progressDialog.setMessage(LibAppHelper.getString(R.string.invalid_device));
                }
                return;
            }
            // Types that need DFU mode are switched into it first, unless they use alternate
            // stages; the file is then prepared in the callback whatever its status.
            if (BleDeviceUtils.requiresDfuMode(deviceEntity.getType()) && !BleDeviceUtils.usesAltStages(deviceEntity.getType())) {
                BleManagerProxy.getInstance().startDfu(scanResult, (status1, errMsg, percentStr) -> {
                    EZLog.d("UserCenterActivity", "state:" + status1 + ",version:" + percentStr);
                    prepareFile(fileName);
                });
            } else {
                prepareFile(fileName);
            }
        });
    }

    final void releaseDeviceConnection() {
        // The key is the type and the UUID joined by an underscore.
        BleManagerProxy.getInstance().unignoreDevice(deviceEntity.getType() + "_" + deviceEntity.getUuid());
    }

    private void showDownloadDialog() {
        // Each call makes a new progress dialog. Its dismiss listener turns screen-keeping off and
        // unregisters all three transfer listeners, which is how every route is torn down.
        progressDialog = new ProgressDialog(context);
        progressDialog.setOnDismissListener(dialog -> {
            keepScreenOn(false);
            DfuServiceListenerHelper.unregisterProgressListener(LibAppHelper.getApplicationNonNull(), dfuListener);
            DfuServiceListenerHelper.unregisterProgressListener(LibAppHelper.getApplicationNonNull(), progressListener);
            FileTransmissionHelper.unregisterListener(LibAppHelper.getApplicationNonNull(), bleStateListener);
        });
        progressDialog.show();
        progressDialog.setMessage(LibAppHelper.getString(R.string.download_file));
        downloadFirmware();
    }

    private void scheduleDfuStart() {
        // Normal timing removes the bond now, shows the start text at 3 s and sends the first file
        // at 5 s. Slow-connect devices are reset instead and lose the bond in the reset callback;
        // they show a waiting text at 2 s, the start text at 8 s and the first file at 10 s.
        long startDelayMs = 5000L;
        long startTextDelayMs = 3000L;
        // The slow-connect test uses the proxy's current device, while the bond steps use the
        // device field.
        if (BleDeviceUtils.isSlowConnectDevice(BleManagerProxy.getInstance().getCurrentDevice())) {
            BleRequestProxy.resetDevice((status, errMsg) -> {
                if (AgeCalculator.hasBond(device)) {
                    AgeCalculator.removeBond(device);
                }
            });
            startDelayMs = 10000L;
            startTextDelayMs = 8000;
            handler.postDelayed(() -> {
                if (progressDialog != null) {
                    progressDialog.setMessage(LibAppHelper.getString(R.string.text_waiting_ota));
                }
            }, 2000L);
        } else if (AgeCalculator.hasBond(device)) {
            AgeCalculator.removeBond(device);
        }

        handler.postDelayed(() -> {
            if (progressDialog != null) {
                progressDialog.setMessage(LibAppHelper.getString(R.string.update_too_start));
            }
        }, startTextDelayMs);

        handler.postDelayed(() -> beginTransfer(0, fileList), startDelayMs);
    }

    private void checkBatteryBeforeDfu() {
        // Only devices that need a battery check read it, and only a successful read below 30
        // percent blocks; a failed read goes on to the download.
        if (BleDeviceUtils.needsBatteryCheck(scanResult)) {
            BleManagerProxy.getInstance().readBatteryValue(scanResult, (status, msg, percentStr) -> {
                if (status == 0 && NumberUtils.getInt(percentStr) < 30) {
                    showErrorDialog(LibAppHelper.getString(R.string.tip_battery_info, 30, 30));
                    return;
                }
                showDownloadDialog();
            });
        } else {
            showDownloadDialog();
        }
    }

    final void startNextFile() {
        // Sends the head of pendingFiles, not the entry at fileIndex, so pendingFiles must not be
        // empty. fileIndex only picks the stage label and count: fileIndex 1 with three files
        // shows file 2 of 3.
        dfuRunning = false;
        int current = fileIndex + 1;
        final String filePath = pendingFiles.get(0);
        final String address = device.getAddress();
        final String name = device.getName();
        EZLog.d("NDFHelper >>>>>>>>>>filePath:" + filePath + ",address:" + address + ",deviceName:" + name);
        if (progressDialog != null) {
            progressDialog.setStatusText(LibAppHelper.getString(R.string.ota_num_info, stageNames[fileIndex], current, fileList.size()));
            progressDialog.setMessage(LibAppHelper.getString(R.string.currently_preparing, stageNames[fileIndex]));
        }
        performDfu(filePath, address, name);
    }

    final void cancelNotification() {
        // Restarts the background search stopped at transfer start, then removes notification 283.
        BleManagerProxy.getInstance().startBackgroundSearch();
        NotificationManager notificationManager = (NotificationManager) LibAppHelper.getApplicationNonNull().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(283);
        }
    }

}
