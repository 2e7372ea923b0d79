/*
 * Runnable that starts the download of an app's wap2app source zip. It marks the instance as
 * downloading, logs the request, and asks the context's downloader to fetch a server URL. That URL
 * is built from device info and the app's wap2app template details, and the file is saved into the
 * app's own folder.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IDownloader;
import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.AppConstants;
import io.dcloud.format.DeviceInfo2;
import io.dcloud.format.ServerConfig;
import io.src.dcloud.adapter.DownloaderFactory;

class Wap2AppDownloadTask implements Runnable {
    final AppInstance appInstance;

    Wap2AppDownloadTask(AppInstance appInstance) {
        this.appInstance = appInstance;
    }

    @Override
    public void run() {
        try {
            // The flag is set before any other step and is never cleared here. It therefore stays
            // true even when no downloader is available or the request throws.
            this.appInstance.wap2AppDownloading = true;
            Logger2.log("download_manager", "downloadWap2AppZip" + " " + this.appInstance.appId);
            IDownloader downloader = DownloaderFactory.getDownloader(this.appInstance.getContext());
            if (downloader != null) {
                // The URL is the base URL, then w2a/rest/v2?, then the device query, then &tv=
                // with the template version and &v= with the app version. The file is saved as
                // appsPath/appId/wap2app__rest.zip under the wap2app_src tag. A null wap2app info
                // would throw here, and the catch below would absorb it.
                downloader.download(this.appInstance, ServerConfig.getBaseUrl() + "w2a/rest/v2?" + DeviceInfo2.buildQuery(this.appInstance.getContext(), this.appInstance.appId, AppConstants.getWap2AppInfo(this.appInstance.appId).templateId, AppConstants.getWap2AppInfo(this.appInstance.appId).templateName) + "&tv=" + AppConstants.getWap2AppInfo(this.appInstance.appId).templateVersion + "&v=" + this.appInstance.appVersion, AppConstants.appsPath + this.appInstance.appId + "/wap2app__rest.zip", "wap2app_src");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
