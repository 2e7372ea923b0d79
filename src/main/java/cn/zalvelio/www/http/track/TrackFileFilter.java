/*
 * Accepts a directory entry only when its name is non-null and the manager's isLogFileName check
 * approves it; the directory argument is ignored.
 */
package cn.zalvelio.www.http.track;

import java.io.File;
import java.io.FilenameFilter;

final class TrackFileFilter implements FilenameFilter {

    TrackFileFilter(LoggerUploadManager loggerUploadManager) {
        this.manager = loggerUploadManager;
    }

    @Override
    public final boolean accept(File file, String s) {
        if (s != null) {
            return manager.isLogFileName(s);
        } else {
            return false;
        }
    }

    private final LoggerUploadManager manager;
}
