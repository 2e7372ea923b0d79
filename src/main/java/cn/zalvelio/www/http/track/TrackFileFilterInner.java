/*
 * Filters file names the same way as TrackFileFilter, but reaches the manager through the holder's
 * manager field; null names are rejected and the directory is ignored.
 */
package cn.zalvelio.www.http.track;

import java.io.File;
import java.io.FilenameFilter;

final class TrackFileFilterInner implements FilenameFilter {

    TrackFileFilterInner(TrackUploaderHolder trackUploaderHolder) {
        this.holder = trackUploaderHolder;
    }

    @Override
    public final boolean accept(File file, String s) {
        if (s != null) {
            return holder.manager.isLogFileName(s);
        }
        return false;
    }

    private final TrackUploaderHolder holder;
}
