/*
 * Handles the result of one log-file upload: code 0 deletes the file, any other code stops the
 * manager, and either way the next upload is triggered.
 */
package cn.zalvelio.www.http.track;

import cn.zalvelio.www.http.ResultCallback;

import java.io.File;

final class FirstUploadCallback<T> implements ResultCallback<Boolean> {

    FirstUploadCallback(LoggerUploadManager loggerUploadManager, File file) {
        this.manager = loggerUploadManager;
        this.file = file;
    }

    @Override
    public final void onResult(int code, String msg, Boolean t) {

        // Index 0 is removed on every outcome, so this callback's file is expected at the head of
        // the list.
        manager.getLogFiles().remove(0);
        if (code == 0) {
            this.file.delete();
        } else {
            manager.setStopped(true);
        }

        manager.uploadNextLogFile();

    }

    private final LoggerUploadManager manager;
    private final File file;
}
