/*
 * A callback that is given an image compression's progress as an Int.
 */
package com.cyrorio.lib.base.utils

interface OnImageCompressProgressListener {
    fun onProgress(progress: Int)
}
