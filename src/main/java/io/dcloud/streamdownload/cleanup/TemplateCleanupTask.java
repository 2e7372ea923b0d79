/*
 * Background task run after a template zip is unpacked. It deletes the wap2app_temp/ copy and then
 * wap2app__template.zip; an IOException on the first delete skips the second.
 */
package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.util.AppConstants;

import java.io.IOException;

final class TemplateCleanupTask implements Runnable {

    @Override
    public void run() {
        try {
            FileUtils.delete(AppConstants.basePath + "wap2app_temp/");
            FileUtils.delete(AppConstants.basePath + "wap2app__template.zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
