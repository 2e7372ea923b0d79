/*
 * Accepts a file name when any pattern from the REGEX_TYPE list matches it; a null name throws.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import java.io.File
import java.io.FilenameFilter

object RegexFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {

        DialUtils.getRegexList(DialUtils.REGEX_TYPE).forEach {
           if (it.matches(name!!)) {
               return true
           }
        }
        return false
    }
}
