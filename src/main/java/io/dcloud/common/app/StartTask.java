/*
 * Runnable that opens the given path through AppStarter.Launcher, using the host's context and the
 * host's startCallback as read at run time.
 */
package io.dcloud.common.app;

import io.dcloud.common.util.AppStarter;

class StartTask implements Runnable {
    final String path;
    final AppInstance host;

    StartTask(final AppInstance host, String path) {
        this.host = host;
        this.path = path;
    }

    public void run() {
        AppStarter.Launcher.open(this.host.getContext(), path, null, host.startCallback, 1);
    }
}
