/*
 * Thread that deletes whatever path the app instance returns from getCleanupPath. It runs off the
 * caller's thread only when started with start(), and an IOException is only printed.
 */
package io.dcloud.common.app;

import java.io.IOException;

import io.dcloud.common.adapter.io.FileUtils;

class ZipCleanThread extends Thread {
    final AppInstance appInstance;

    ZipCleanThread(AppInstance appInstance) {
        this.appInstance = appInstance;
    }

    @Override
    public void run() {
        try {
            FileUtils.delete(this.appInstance.getCleanupPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
