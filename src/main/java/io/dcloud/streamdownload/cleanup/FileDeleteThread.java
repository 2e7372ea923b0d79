package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.io.FileUtils;

import java.io.File;

final class FileDeleteThread extends Thread {

    final String path;

    FileDeleteThread(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        try {
            File dir = new File(path);
            if (dir.exists()) {
                // The directory is renamed first so its original path is free at once, while the
                // slow delete works on the renamed path. If the rename fails, it is deleted in place.
                File to = new File(path + "delete");
                if (!dir.renameTo(to)) {
                    to = dir;
                }
                FileUtils.deleteFile(to.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
