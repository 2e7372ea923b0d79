package cn.zalvelio.www.http.track;

/**
 * Holds the upload manager whose log-name rule TrackFileFilterInner applies.
 */
final class TrackUploaderHolder {

    TrackUploaderHolder(LoggerUploadManager loggerUploadManager) {
        this.manager = loggerUploadManager;
    }

    final LoggerUploadManager manager;
}
