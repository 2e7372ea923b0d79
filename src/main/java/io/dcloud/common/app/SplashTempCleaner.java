/*
 * A Runnable that deletes the splash_temp directory under ServerConfig.baseDir, printing any
 * exception instead of throwing it.
 */
package io.dcloud.common.app;

import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.format.ServerConfig;

/**
 * 负责清除启动页临时目录
 */
class SplashTempCleaner implements Runnable {
    final AppLauncher owner;

    SplashTempCleaner(AppLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The path is built by concatenation, so baseDir must end with a separator.
            FileUtils.delete(ServerConfig.baseDir + "splash_temp/");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
