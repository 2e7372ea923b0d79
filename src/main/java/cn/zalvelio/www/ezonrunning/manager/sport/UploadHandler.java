/*
 * Runs the upload cycle on the handler's thread. Message 0 starts a round on the executor, message
 * 1 marks a user-visible round and starts one at once, and message 2 only shows loading when that
 * round is visible.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Message;

import com.cyrorio.lib.base.common.ExecutorManager;

/**
 * 数据分块上传
 */
class UploadHandler extends Handler {
    final SportDataUploader owner;

    UploadHandler(SportDataUploader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Drops any queued or delayed 0, so two rounds are not both queued.
                removeMessages(0);
                if ((owner.loadingVisible) && (owner.listener != null)) {
                    owner.listener.showLoading();
                }
                ExecutorManager.getInstance().submitTask(owner.uploadTask);
                break;
            case 1:
                // Cancels the pending timed round before the immediate one, so the user's request
                // replaces it.
                owner.handler.removeMessages(0);
                owner.loadingVisible = true;
                sendEmptyMessage(0);
                break;
            case 2:
                if ((owner.listener != null) && (owner.loadingVisible)) {
                    owner.listener.showLoading();
                }
                break;
        }
    }
}
