/*
 * Background job that replaces the app's runtime resource folder with a fresh copy of appPath,
 * points the app at the copy and tells the resource listener. It then posts CopyDoneCallback, so
 * the caller's callback fires through the Dispatcher.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IResultCallback;
import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.adapter.util.Dispatcher;
import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.adapter.util.PathConfig;
import io.dcloud.common.util.AppConstants;

class ResourceCopyTask implements Runnable {
    final AppInstance host;
    final IResultCallback callback;

    ResourceCopyTask(AppInstance host, IResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public void run() {
        // The parts are joined without separators, so appSubPath and resourceDirName must carry
        // their own slashes.
        String dstfileF = AppConstants.appsDir + host.appId + PathConfig.appSubPath + AppConstants.resourceDirName;
        long l2 = System.currentTimeMillis();
        Logger2.info(AppInstance.TAG, host.appId + " copy resoure begin!!!");
        // Deleting first keeps files left from an earlier copy out of the new one.
        FileUtils.delete((Object) dstfileF);
        FileUtils.copy(host.appPath, dstfileF);
        Logger2.info(AppInstance.TAG, host.appId + " copy resoure end!!! useTime=" + (System.currentTimeMillis() - l2));
        // The state and runtime path are set before the listener and the callback hear of the
        // copy, so both see the new folder.
        host.resourceState = 0;
        host.setRuntimePath(dstfileF);
        if (host.resourceListener != null) {
            host.resourceListener.onReady();
        }
        Dispatcher.post(new CopyDoneCallback(this), null);
    }
}
