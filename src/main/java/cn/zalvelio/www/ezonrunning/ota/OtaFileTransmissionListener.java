/*
 * Turns per-file upload callbacks from FileTransmissionHelper into one overall percentage on the
 * OTA helper's progress dialog. Each file gets a weight out of 100, and a file's overall progress
 * is the sum of the weights of earlier files plus its own weighted share. The dialog is only
 * touched when progressDialog is non-null. The task size is stored on onTaskStart, and the
 * remaining callbacks only log.
 */
package cn.zalvelio.www.ezonrunning.ota;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

class OtaFileTransmissionListener implements FileTransmissionHelper.FileTransmissionListener {
    final OtaUpdateHelper helper;
    private int fileSize;

    OtaFileTransmissionListener(OtaUpdateHelper otaUpdateHelper) {
        this.helper = otaUpdateHelper;
        this.fileSize = 0;
    }

    // Share of the total progress taken by one file; split uploads give the second file 90%
    private int getFileWeight(int fileIndex) {
        int listSize = helper.fileList.size();
        // Integer division truncates, so with three files each gets 33 and a finished upload would
        // reach 99 rather than 100.
        int NormalWeight = 100 / listSize;
        // In split mode the weights ignore the list size: with three files they are 5, 90 and 5.
        if (BleDeviceUtils.isSplitUpload(helper.scanResult)) {
            if (fileIndex == 1) {
                return 90;
            }
            return 5;
        }
        return NormalWeight;
    }

    /**
     * Adds up the weights of files 0 to i-1. For example, in split mode file 2 starts at 5 + 90 =
     * 95.
     */
    private int getProgressBeforeFile(int i) {
        int beforePrecent = 0;
        for (int i2 = 0; i2 < i; i2++) {
            beforePrecent += getFileWeight(i2);
        }
        return beforePrecent;
    }

    @Override
    public void onTaskStart(int fileSize) {
        EZLog.d("OTAHelper " + "FileTransmissionListenerHelper onFileTransmissionTaskStart fileSize:" + fileSize);
        this.fileSize = fileSize;
    }

    @Override
    public void onFileStart(int fileIndex) {
        EZLog.d("OTAHelper " + "FileTransmissionListenerHelper onFileTransmissionStart fileIndex:" + fileIndex);
        if (this.helper.progressDialog != null) {
            // Preparing text is only shown while the device is not connected, and stageNames must
            // have an entry for every fileIndex.
            if (!BleDeviceUtils.isDeviceConnected(this.helper.scanResult)) {
                this.helper.progressDialog.setStatusText(LibAppHelper.getString(R.string.tips_upload_ota));
                this.helper.progressDialog.setMessage(LibAppHelper.getString(R.string.currently_preparing, this.helper.stageNames[fileIndex]));
            }
        }
    }

    @Override
    public void onFileProgress(int fileIndex, int progress) {
        EZLog.d("OTAHelper " + "FileTransmissionListenerHelper onFileTransmissionProgress fileIndex:" + fileIndex + ", singleFileProgress :" + progress);
        if (this.helper.progressDialog != null) {
            int weight = getFileWeight(fileIndex);
            int beforeProgress = getProgressBeforeFile(fileIndex);
            int fileProgress = progress * weight / 100;
            // Example in split mode: file 1 at 50% gives 5 + 50*90/100 = 50. The result is capped
            // at 99, so the dialog never reads 100 during the upload.
            int all = Math.min(beforeProgress + fileProgress, 99);
            this.helper.progressDialog.setProgress(all);
            this.helper.progressDialog.setMessage(this.helper.getFormattedString(R.string.uploading_percentage, all));
            this.helper.progressDialog.setStatusText(this.helper.getResString(R.string.status_uploading));
        }
    }

    @Override
    public void onFileEnd(int fileIndex, boolean result) {
        EZLog.d("OTAHelper " + "FileTransmissionListenerHelper onFileTransmissionEnd fileIndex:" + fileIndex + ", result :" + result);
    }

    @Override
    public void onTaskEnd(boolean result) {
        EZLog.d("OTAHelper " + "FileTransmissionListenerHelper onFileTransmissionTaskEnd result :" + result);
    }
}
