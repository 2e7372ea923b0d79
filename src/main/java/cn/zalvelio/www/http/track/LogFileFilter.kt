/*
 * Accepts non-null names that pass uploader.isLogFileName when customMatch is true, or that end in
 * .log otherwise.
 */
package cn.zalvelio.www.http.track

import java.io.File
import java.io.FilenameFilter

/**
 * 过滤获取指定目录下所有的.log日志文件
 *
 * @param customMatch 是否自定义匹配规则
 */
class LogFileFilter(private val uploader: LoggerUploadManager, private val customMatch: Boolean) : FilenameFilter {
    override fun accept(file: File?, fileName: String?): Boolean = fileName != null && if (customMatch) uploader.isLogFileName(fileName) else fileName.endsWith(".log")
}
