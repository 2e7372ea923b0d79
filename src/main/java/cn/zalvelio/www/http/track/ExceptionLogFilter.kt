/*
 * Accepts a file name only when it starts with the given user id and ends with "_exception"; a
 * null name is rejected.
 */
package cn.zalvelio.www.http.track

import java.io.File
import java.io.FilenameFilter

internal class ExceptionLogFilter(private val userId: String) : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        if (name?.startsWith(userId) == true) {
            if (name.endsWith("_exception")) {
                return true
            }
        }
        return false
    }
}
