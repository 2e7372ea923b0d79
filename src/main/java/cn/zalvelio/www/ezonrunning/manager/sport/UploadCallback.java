/*
 * Receives the server's answer to one chunk upload. Whatever the result, it hides loading and
 * schedules the next round; the chunk start moves forward only on code 0. Success and failure
 * reach the listener only for a round started by startUpload, after which loadingVisible is reset.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.FromRunning;

class UploadCallback implements ResultCallback<FromRunning.FromRunningResponse> {
    final SportDataUploader uploader;
    final String flowId;
    /**
     * Aligned chunk end; on success it becomes the next chunk's start.
     */
    final long endTime;

    UploadCallback(SportDataUploader uploader, String flowId, long endTime) {
        this.uploader = uploader;
        this.flowId = flowId;
        this.endTime = endTime;
    }

    @Override
    public void onResult(int code, String message, FromRunning.FromRunningResponse response) {
        if (this.uploader.listener != null) {
            this.uploader.listener.hideLoading();
        }
        // Rescheduling happens before the result checks, so failures also retry after
        // retryDelayMs.
        this.uploader.scheduleNextUpload();
        if (code == 0) {
            this.uploader.saveFlowStartTime(this.flowId, this.endTime);
        }
        // Rounds run by the timer report nothing; only a startUpload round reports its URL or
        // error.
        if ((this.uploader.listener != null) && (this.uploader.loadingVisible)) {
            if (code == 0) {
                this.uploader.listener.onUploadSucceeded(response.getUrl());
            } else {
                this.uploader.listener.onUploadFailed(message);
            }
        }
        this.uploader.loadingVisible = false;
    }
}
