/*
 * Background task that deletes the wap2app_temp/ copy under basePath made by copyTemplate,
 * printing any IOException instead of throwing it.
 */
package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.util.AppConstants;

import java.io.IOException;

final class TempCleanupTask implements Runnable {

    @Override
    public void run() {
        try {
            FileUtils.delete(AppConstants.basePath + "wap2app_temp/");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
