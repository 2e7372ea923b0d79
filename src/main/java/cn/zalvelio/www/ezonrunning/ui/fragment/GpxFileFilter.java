/*
 * Used as a FilenameFilter only for its side effect: each name it is asked about is added to the
 * fragment's log-file list as an absolute path.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import java.io.File;
import java.io.FilenameFilter;

final class GpxFileFilter implements FilenameFilter {
    final TestGpsFragment fragment;

    GpxFileFilter(TestGpsFragment testGpsFragment) {
        this.fragment = testGpsFragment;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // Adds every file it sees, with no check on name or extension, and returns whether the
        // list changed. A list that ignores duplicates would return false and exclude that file
        // from the listing result.
        return this.fragment.getLogFiles().add(new File(dir, name).getAbsolutePath());
    }
}
