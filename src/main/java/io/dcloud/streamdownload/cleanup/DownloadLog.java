package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.util.Logger2;

/**
 * 下载日志工具类
 */
public class DownloadLog {

    /**
     * 记录下载日志
     * 
     * @param message 日志消息内容
     */
    public static void logDownload(String message) {
        // Same tag as the commit threads, so download and commit messages share one log filter.
        Logger2.d("download_manager", message);
    }

    /**
     * 记录流式应用日志
     * 
     * @param message 日志消息内容
     */
    public static void logStream(String message) {
        // Separate tag so stream messages can be filtered apart.
        Logger2.d("stream_manager", message);        
    }
}
