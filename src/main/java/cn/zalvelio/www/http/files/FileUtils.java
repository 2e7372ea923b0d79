/*
 * Provides file helpers for recursive deletion, copying a stream to a file, zipping a file or
 * directory tree, and reading a whole file into memory. Unzipping is handed to UnzipTask on the
 * shared executor, and progress comes back through UnzipCallback. zipFile opens one
 * ZipOutputStream and passes it down the recursive addToZip walk. The zip and read helpers print
 * their exceptions and swallow them, while writeStreamToFile lets its exceptions reach the caller.
 */
package cn.zalvelio.www.http.files;

import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * 删除文件.如果文件是夹件,把文件夹中的文件全删
     */
    public static void deleteFile(File file) {
        // A path that does not exist is ignored silently.
        if (!(file.exists())) {
            return;
        }
        if (file.isFile()) {
            EZLog.d("FileSaver", "deleteFile :" + file.getAbsolutePath());
        } else if (file.isDirectory()) {
            // listFiles can return null on an I/O error. Children are deleted first so the
            // directory is empty by the time delete runs below.
            File files[] = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        } else {
            // A path that is neither a regular file nor a directory is left in place.
            return;
        }
        // The boolean result is ignored, so a failed delete goes unreported.
        file.delete();
    }

    /**
     * 保存inputstream到文件
     */
    public static void writeStreamToFile(InputStream is, String targetPath) throws Exception {
        File file = new File(targetPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // When the target is an existing directory, the method returns without reading the stream
        // or writing anything.
        if (file.isDirectory()) return;
        // Any existing file is removed so the copy always starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(targetPath);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        final BufferedInputStream bis = new BufferedInputStream(is);
        // Copies in 8 KiB chunks. The nested finally closes the input before the output, and the
        // output is still closed if closing the input throws.
        try {
            byte[] buffer = new byte[8 * 1024];
            int count = 0;
            while ((count = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
        } finally {
            try {
                bis.close();
            } finally {
                bos.close();
            }
        }
    }

    /**
     * Logs the path, then deletes it recursively through deleteFile.
     */
    public static void deleteFilePath(String filePath) {
        EZLog.d("FileSaver", "deleteFilePath :" + filePath);
        deleteFile(new File(filePath));
    }

    /**
     * 将文件打成压缩包
     *
     * @param srcFile 需要打包的文件或目录
     * @param zipFile 压缩文件名
     */
    public static void zipFile(String srcFile, String zipFile) {
        // Every failure is printed and swallowed, so the caller cannot tell whether the archive
        // was written.
        try {
            File f = new File(zipFile);
            File parentFile = f.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f));
            try {
                File targetFile = new File(srcFile);
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                // Splits the source into its parent plus a separator and its name, so entry names
                // start below the parent. For /data/logs containing a.txt, the walk reads
                // /data/logs/a.txt and names the entry just a.txt.
                addToZip(targetFile.getParent() + File.separator, targetFile.getName(), zos);
                // finish writes the zip central directory before the stream is closed.
                zos.finish();
            } finally {
                zos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解压文件使用  没有密码
     *
     * @param fileName 文件路径
     * @param savePath 保存路径
     */
    public static void unzipFile(String fileName, String savePath, FileUtils.UnzipCallback callback) {
        // Returns at once. Extraction and every callback run on the executor's thread, not on the
        // caller's.
        ExecutorManager.getInstance().submitTask(new UnzipTask(callback, fileName, savePath));
    }

    /**
     * Adds one path to the archive. A file becomes an entry named by fileName alone, and a
     * directory recurses into each child with its own path as the new parent.
     */
    private static void addToZip(String parentPath, String fileName, ZipOutputStream zos) {
        if (zos == null) return;
        try {
            File file = new File(parentPath + fileName);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(fileName);
                FileInputStream is = new FileInputStream(file);
                try {
                    zos.putNextEntry(zipEntry);

                    int numReadBytes = 0;
                    byte[] buffer = new byte[1024 << 2];
                    while ((numReadBytes = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, numReadBytes);
                    }
                } finally {
                    // The input is closed before closeEntry. A write error skips closeEntry, is
                    // printed below, and does not stop the caller's loop.
                    is.close();
                }
                zos.closeEntry();
            } else {
                String fileList[] = file.list();
                // An empty directory gets an entry ending in the separator, e.g. "sub/", so it
                // still appears in the archive.
                if (fileList.length <= 0) {
                    ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                    zos.putNextEntry(zipEntry);
                    zos.closeEntry();
                }
                for (int i = 0; i < fileList.length; i++) {
                    // Child paths are joined with "/" whatever the platform separator is.
                    addToZip(parentPath + fileName + "/", fileList[i], zos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bytes with the platform default charset. Returns null whenever readFileBytes
     * does.
     */
    public static String readFileToString(String path) {
        File file = new File(path);
        byte[] contents = readFileBytes(file);
        if (contents != null) {
            return new String(contents);
        }
        return null;
    }


    /**
     * Reads the whole file into memory in 8 KiB chunks. Returns null for a missing path, a
     * directory, or any I/O error.
     */
    public static byte[] readFileBytes(File file) {
        if (file.exists() && !file.isDirectory()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 << 3);

                    final int length = 1024 << 3;
                    byte[] buffer = new byte[length];
                    int len = -1;
                    while ((len = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }

                    bos.flush();
                    byte[] contents = bos.toByteArray();

                    bos.close();
                    return contents;
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Callbacks for one unzip: onStarted first, then onProgress per entry, then either onFinished
     * with the written file paths or onError.
     */
    public interface UnzipCallback {
        void onStarted();

        void onProgress(int percent);

        void onError(String msg);

        void onFinished(List<String> files);
    }


}
