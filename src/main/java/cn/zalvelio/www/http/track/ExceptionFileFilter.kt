/*
 * Accepts names starting with userId and ending in _exception; null names are rejected, and a null
 * userId throws otherwise.
 */
package cn.zalvelio.www.http.track

import java.io.File
import java.io.FilenameFilter

/**
 * userId 筛选文件对象
 */
class ExceptionFileFilter(private val userId: String?) : FilenameFilter {
    override fun accept(file: File?, fileName: String?): Boolean = fileName != null && fileName.startsWith(
            userId!!) && fileName.endsWith("_exception")
}
