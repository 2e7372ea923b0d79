/*
 * Turns Nordic DFU progress callbacks for a single-zip update into text and progress on the owning
 * OtaUpdateHelper's progress dialog. The end callbacks (aborted, completed, error) wait 200 ms on
 * the helper's main-looper handler before changing the dialog state. They then call
 * cancelNotification, which also restarts the background search; only completion also calls
 * releaseDeviceConnection.
 */
package cn.zalvelio.www.ezonrunning.ota;

import cn.zalvelio.www.ezonrunning.common.R;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

class DfuProgressReporter extends DfuProgressListenerAdapter {
    final OtaUpdateHelper owner;

    DfuProgressReporter(OtaUpdateHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onDeviceConnecting(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_connecting));
    }

    @Override
    public void onDeviceDisconnecting(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_disconnecting));
    }

    @Override
    public void onDfuAborted(final String deviceAddress) {
        // Abort shows its text at once but, like an error, returns the dialog to the started state
        // rather than the completed one.
        owner.progressDialog.setMessage(owner.getResString(R.string.status_aborted));
        owner.handler.postDelayed(()-> {
            owner.progressDialog.markStarted();
            owner.cancelNotification();
        }, 200L);
    }

    @Override
    public void onDfuCompleted(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.upload_completed));
        owner.progressDialog.setProgress(100);
        owner.handler.postDelayed(()-> {
            owner.progressDialog.markCompleted();
            owner.releaseDeviceConnection();
            owner.cancelNotification();
        }, 200L);
    }

    @Override
    public void onDfuProcessStarting(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_starting));
    }

    @Override
    public void onEnablingDfuMode(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_switching_to_dfu));
    }

    @Override
    public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
        // The library's message is appended straight after the upload-fail text with no separator,
        // and the whole update, text included, is delayed 200 ms.
        owner.handler.postDelayed(()-> {
            owner.progressDialog.setMessage(owner.getResString(R.string.upload_fail) + message);
            owner.progressDialog.markStarted();
            owner.cancelNotification();
        }, 200L);
    }

    @Override
    public void onFirmwareValidating(final String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_validating));
    }

    @Override
    public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
        owner.progressDialog.setProgress(percent);
        owner.progressDialog.setMessage(owner.getFormattedString(R.string.uploading_percentage, percent));
        // With more than one part the text carries the part numbers, e.g. currentPart 2 and
        // partsTotal 3 are passed as "2" and "3"; a single-part image gets the plain uploading
        // text.
        owner.progressDialog.setMessage(partsTotal > 1 ? owner.getFormattedString(R.string.status_uploading_part, currentPart + "", partsTotal + "") : owner.getResString(R.string.status_uploading));
    }
}
