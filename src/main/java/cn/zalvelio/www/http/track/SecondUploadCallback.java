/*
 * Same result handling as the other upload callback, except that the chain continues through
 * uploadNextCheckedLog: code 0 deletes the file and any other code stops the manager.
 */
package cn.zalvelio.www.http.track;

import cn.zalvelio.www.http.ResultCallback;

import java.io.File;

final class SecondUploadCallback<T> implements ResultCallback<Boolean> {

    SecondUploadCallback(LoggerUploadManager loggerUploadManager, File file) {
        this.manager = loggerUploadManager;
        this.file = file;
    }

    @Override
    public final void onResult(int code, String msg, Boolean t) {
        // The head of the list is dropped whether the upload succeeded or failed.
        manager.getLogFiles().remove(0);
        if (code == 0) {
            this.file.delete();
        } else {
            manager.setStopped(true);
        }

        manager.uploadNextCheckedLog();
    }

    private final LoggerUploadManager manager;
    private final File file;
}
