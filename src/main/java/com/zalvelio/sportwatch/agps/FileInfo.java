/*
 * Holds one cached file's version record: a download time that callers scale by 1000 to
 * milliseconds, the file name in the cache directory, and its expected hash, empty by default.
 */
package com.zalvelio.sportwatch.agps;

public class FileInfo {
    public long downloadTime;
    public String fileName;
    public String md5Code = "";

    public FileInfo(long time, String name) {
        this.downloadTime = time;
        this.fileName = name;
    }

    public FileInfo() {
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "srcDownloadTime=" + downloadTime +
                ", srcFileName='" + fileName + '\'' +
                ", md5Code='" + md5Code + '\'' +
                '}';
    }
}
