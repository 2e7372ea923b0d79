/*
 * Orders log files by the last two '_'-separated parts of each name, joined and compared as
 * strings.
 */
package cn.zalvelio.www.http.track

import java.io.File

/**
 * Log文件对象比较器 按文件名最后两段从小到大
 */
class LogFileComparator<T>(private val uploader: LoggerUploadManager) : Comparator<T> {
    override fun compare(file1: T, file2: T): Int {
        // A stripped name a_9_1 gives key 91 and a_10_1 gives 101; compared as text, 91 sorts
        // last. A name without '_' throws.
        val first = (file1 as File).name.let { uploader.removeLogSuffix(it).split('_') }.let { it[it.size - 2] + it[it.size - 1] }
        val second = (file2 as File).name.let { uploader.removeLogSuffix(it).split('_') }.let { it[it.size - 2] + it[it.size - 1] }
        return compareValues(first, second)
    }
}
