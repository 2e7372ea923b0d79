package com.cyrorio.lib.base.ui.base.preload

import android.content.Context
import androidx.lifecycle.LiveData

interface IPreLoaderFactory {
    /** Starts the task for taskCmdId; null when there is no such task. */
    fun onCreate(taskCmdId: Int, context: Context, vararg params: String): LiveData<*>?
}
