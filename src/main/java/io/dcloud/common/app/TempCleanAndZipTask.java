/*
 * Runnable that removes the wap2app temp directory and then the template zip from the download
 * path. An IOException from the first delete skips the second and is only printed, so the zip can
 * remain after a failed run.
 */
package io.dcloud.common.app;

import java.io.IOException;

import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.util.AppConstants;

class TempCleanAndZipTask implements Runnable {
    final AppInstance appInstance;

    TempCleanAndZipTask(AppInstance appInstance) {
        this.appInstance = appInstance;
    }

    @Override
    public void run() {
        try {
            FileUtils.delete(AppConstants.downloadPath + "wap2app_temp/");
            FileUtils.delete(AppConstants.downloadPath + "wap2app__template.zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
