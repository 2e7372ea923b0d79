// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Runs the device info upload off the calling thread.
package watch.sdk.core;

import app.userinfo.UserInfoUploader;

final class UploadRunnable implements Runnable {
    private final WatchManager manager;
    private final UserInfoUploader uploader;

    UploadRunnable(WatchManager manager, UserInfoUploader uploader) {
        this.manager = manager;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.checkAndUpload();
    }
}
