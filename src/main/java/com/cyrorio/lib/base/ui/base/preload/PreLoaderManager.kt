/*
 * Starts page data loading before navigation and hands each result out once. preparePreload reads
 * the target class's Preload annotation from an Intent and asks the current factory for a LiveData
 * per command id. It stores each one in a SparseArray keyed by that id. getPreloadTask later
 * removes and returns the stored task, or builds one on demand. The default factory returns null,
 * so nothing is stored until setCustomPreloadFactory installs another.
 */
package com.cyrorio.lib.base.ui.base.preload

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.LiveData
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * 预加载页面数据
 */
class PreLoaderManager private constructor() {
    var mPreLoadFactory: IPreLoaderFactory = DefaultPreloadFactory()
    private val mContext: Application = LibAppHelper.getApplicationNonNull()
    private val mTask = SparseArray<LiveData<*>>()

    private inner class DefaultPreloadFactory : IPreLoaderFactory {

        override fun onCreate(taskCmdId: Int, context: Context, vararg params: String): LiveData<*>? {
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> getTask(taskCmdId: Int, vararg params: String): T? {
        // On a miss the task is built now with the given params, so a caller still gets a task
        // without a prior preparePreload, or null if the factory returns null.
        if (mTask.indexOfKey(taskCmdId) == -1) {
            newPreLoadTask(taskCmdId, params = params)
        }
        val task = mTask[taskCmdId] as T?
        mTask.remove(taskCmdId)
        return task
    }

    private fun newPreLoadTask(
        taskCmdId: Int,
        context: Context? = null,
        vararg params: String
    ) {
        // A null context falls back to the application context. A null result from the factory
        // stores nothing.
        val newTask = mPreLoadFactory.onCreate(taskCmdId, params = params, context = context ?: mContext)
        newTask?.let {
            // put replaces any task already stored under the same id.
            mTask.put(taskCmdId, it)
        }
    }

    companion object {
        val Instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PreLoaderManager()
        }

        fun setCustomPreloadFactory(factory: IPreLoaderFactory) {
            Instance.mPreLoadFactory = factory
        }

        @JvmStatic
        fun <T> getPreloadTask(taskCmdId: Int, vararg params: String): T? {
            return Instance.getTask(taskCmdId, *params)
        }

        @JvmStatic
        @JvmOverloads
        fun preparePreload(intent: Intent, context: Context? = null) {
            // Only intents with a component are examined; otherwise nothing is preloaded.
            intent.component?.let {
                try {
                    val clazz = Class.forName(it.className)
                    val preloadAnn = clazz.getAnnotation(Preload::class.java)
                    preloadAnn?.let { pre ->
                        val cacheParams = intent.getStringArrayExtra("EXTRA_PRE_LOADER")
                        if (cacheParams != null) {
                            // Extras are matched to command ids by position: with ids [1,2,3] and
                            // two strings, ids 1 and 2 each get one string and id 3 gets none.
                            var j = 0
                            pre.preloadCmdId.forEach { index ->
                                if (j < cacheParams.size) {
                                    Instance.newPreLoadTask(index, context, cacheParams[j])
                                } else {
                                    Instance.newPreLoadTask(index, context)
                                }
                                j++
                            }
                        } else {
                            pre.preloadCmdId.forEach { i ->
                                Instance.newPreLoadTask(i, context)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, such as a class name that cannot be loaded, is printed and
                    // preloading stops there.
                    e.printStackTrace()
                }
            }
        }
    }
}
