/*
 * Extracts a zip archive into targetDir on whatever thread runs it; FileUtils.unzipFile submits it
 * to the shared executor. Each entry name is resolved through resolveEntry, directories are
 * created, and files are copied out with FileUtils.writeStreamToFile. Progress is reported per
 * entry through the optional callback. The first exception stops extraction, closes the archive,
 * and reports onError, while files already written stay on disk.
 */
package cn.zalvelio.www.http.files;

import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class UnzipTask implements Runnable {

    /**
     * May be null. Every callback invocation is guarded.
     */
    final FileUtils.UnzipCallback callback;
    final String zipPath;
    final String targetDir;

    UnzipTask(FileUtils.UnzipCallback callback, String zipPath, String targetDir) {
        this.callback = callback;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    @Override
    public void run() {
        ZipFile zipFile = null;
        try {
            if (callback != null) {
                callback.onStarted();
            }
            // 处理文件夹
            String fileNameNotExt = new File(zipPath).getName();
            // Strips the extension, e.g. "maps.zip" becomes "maps". A name without a dot makes
            // substring throw, which ends in onError.
            fileNameNotExt = fileNameNotExt.substring(0, fileNameNotExt.lastIndexOf("."));
            // Built by plain concatenation, so targetDir needs a trailing separator to name a
            // folder inside it. That folder is deleted before extraction.
            String tempDir = targetDir + fileNameNotExt;
            FileUtils.deleteFilePath(tempDir);
            //解压源文件
            zipFile = new ZipFile(zipPath);
            int count = 0;
            int totalCount = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // size counts directory entries too, so they also advance the progress.
            totalCount = zipFile.size();
            List<String> filepaths = new ArrayList<>();
            while (entries.hasMoreElements()) {
                count++;
                ZipEntry entry = entries.nextElement();
                String saveName = entry.getName();
                if (entry.isDirectory()) {
                    //创建文件目录
                    File tempFile = resolveEntry(targetDir, saveName);
                    if (!tempFile.exists()) {
                        tempFile.mkdirs();
                    }
                    EZLog.d("FileSaver", "createDir :" + saveName);
                } else {
                    EZLog.d("FileSaver", "saveName :" + saveName);
                    String file = resolveEntry(targetDir, saveName).getPath();
                    FileUtils.writeStreamToFile(zipFile.getInputStream(entry), file);
                    filepaths.add(file);
                }
                if (callback != null) {
                    // Integer percent, e.g. entry 3 of 8 gives 37, and the last entry gives 100.
                    // totalCount cannot be zero here because the loop only runs when entries
                    // exist.
                    callback.onProgress(count * 100 / totalCount);
                }
            }
            // Closed before onFinished, so the listener sees a finished archive.
            zipFile.close();
            if (callback != null) {
                callback.onFinished(filepaths);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
            if (callback != null) {
                // The localized message may be null.
                callback.onError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Joins baseDir and the entry name, canonicalizes both, and throws unless the result equals
     * the base or lies under the prefix. With "/data/out/" and "../x", the path becomes /data/x
     * and is rejected. Without a trailing separator, "/data/out" plus "a" gives /data/outa, which
     * passes because the prefix is then only "/data/out".
     */
    private static File resolveEntry(String baseDir, String name) throws IOException {
        File file = new File(baseDir + name);
        String base = new File(baseDir).getCanonicalPath();
        boolean dirBase = baseDir.isEmpty() || baseDir.endsWith("/") || baseDir.endsWith(File.separator);
        String prefix = dirBase && !base.endsWith(File.separator) ? base + File.separator : base;
        String path = file.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return file;
    }

}
