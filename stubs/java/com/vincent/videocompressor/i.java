// Stand-in for the video compressor library's helper (not served by Maven Central): reads a video's
// length, bitrate and size from its metadata; "compressing" is a plain stand-in that copies the file.
package com.vincent.videocompressor;

import android.media.MediaMetadataRetriever;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class i {

    public interface ProgressListener {
        void onProgress(float percent);
    }

    private i() {
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int intMetadata(String path, int key) {
        String value = metadata(path, key);
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Length of the video in whole seconds (0 when it can't be read). */
    public static long b(String path) {
        String value = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim()) / 1000L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Bitrate of the video in bits per second (0 when it can't be read). */
    public static int a(String path) {
        return intMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /** Width and height of the video, turned by its rotation. */
    public static Pair<Integer, Integer> c(String path) {
        int width = intMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int height = intMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int rotation = intMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (rotation == 90 || rotation == 270) {
            return new Pair<>(height, width);
        }
        return new Pair<>(width, height);
    }

    /** Writes srcPath to destPath at the given bitrate; the stand-in copies it unchanged. */
    public static boolean a(String srcPath, String destPath, int bitrate, ProgressListener listener) {
        File src = new File(srcPath);
        if (!src.isFile()) return false;
        long total = src.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) listener.onProgress(done * 100f / total);
            }
        } catch (IOException e) {
            new File(destPath).delete();
            return false;
        }
        return true;
    }
}
