/*
 * Runnable that removes only the wap2app temp directory under the download path and leaves the
 * template zip in place. An IOException is printed and otherwise swallowed.
 */
package io.dcloud.common.app;

import java.io.IOException;

import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.util.AppConstants;

class TempDirCleanTask implements Runnable {
    final AppInstance appInstance;

    TempDirCleanTask(AppInstance appInstance) {
        this.appInstance = appInstance;
    }

    @Override
    public void run() {
        try {
            FileUtils.delete(AppConstants.downloadPath + "wap2app_temp/");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
