/*
 * Relays file-transfer progress inside the app through broadcasts. Each send method writes an
 * action code and its values onto one shared Intent and broadcasts it restricted to the app's own
 * package. A single receiver, registered lazily, decodes the code and forwards it to one
 * FileTransmissionListener. The action codes name a task start, a per-file start, progress, a
 * per-file end and a task end; nothing here checks that they arrive in that order. Broadcasts
 * reach a listener only after registerListener has run, and unregisterListener releases the
 * receiver.
 */
package com.zalvelio.sportwatch.ble.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.cyrorio.lib.base.utils.EZLog

import kotlin.jvm.JvmStatic

object FileTransmissionHelper {

    /**
     * The same action string is used for outgoing intents and for the receiver's IntentFilter, so
     * the two stay matched.
     */
    private const val BROADCAST_ACTION_FILE_TRANSMISSION = "com.zalvelio.sportwatch.ble.FileTransmission"
    /**
     * EXTRA_ACTION_PROGRESS carries one of the action codes below, and the receiver checks for its
     * presence before dispatching anything.
     */
    private const val EXTRA_ACTION_PROGRESS = "EXTRA_ACTION_PROGRESS"
    private const val EXTRA_FILE_SIZE = "EXTRA_FILE_SIZE"
    private const val EXTRA_FILE_INDEX = "EXTRA_FILE_INDEX"
    private const val EXTRA_FILE_PROGRESS = "EXTRA_FILE_PROGRESS"
    private const val EXTRA_FILE_RESULT = "EXTRA_FILE_RESULT"

    /**
     * Code 0 is also what getIntExtra returns when the extra is absent, but onReceive rejects
     * intents that lack the extra before it reads it.
     */
    private const val ACTION_FILE_TRANSMISSION_TASK_START = 0
    private const val ACTION_FILE_TRANSMISSION_START = 1
    private const val ACTION_FILE_TRANSMISSION_PROGRESS = 2
    private const val ACTION_FILE_TRANSMISSION_END = 3
    private const val ACTION_FILE_TRANSMISSION_TASK_END = 4

    /**
     * With a null context the package is set to null and no broadcast is sent, but the extras are
     * still written onto the shared intent.
     */
    @JvmStatic
    fun sendFileTransmissionTaskStart(context: Context?, fileSize: Int) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionTaskStart fileSize:$fileSize")
        // Extras pile up on the shared intent, so values from earlier calls, such as a file index,
        // stay on later broadcasts; the receiver reads only the keys that each action needs.
        broadcastIntent.setPackage(context?.packageName)
            .putExtra(EXTRA_ACTION_PROGRESS, ACTION_FILE_TRANSMISSION_TASK_START)
            .putExtra(EXTRA_FILE_SIZE, fileSize)
        context?.sendBroadcast(broadcastIntent)
    }

    @JvmStatic
    fun sendFileTransmissionStart(context: Context?, fileIndex: Int) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionStart fileIndex:$fileIndex")
        broadcastIntent.setPackage(context?.packageName)
            .putExtra(EXTRA_ACTION_PROGRESS, ACTION_FILE_TRANSMISSION_START)
            .putExtra(EXTRA_FILE_INDEX, fileIndex)
        context?.sendBroadcast(broadcastIntent)
    }

    /**
     * The per-file progress value is passed through unchanged, so its scale is whatever the caller
     * uses.
     */
    @JvmStatic
    fun sendFileTransmissionProgress(context: Context, fileIndex: Int, singleFileProgress: Int) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionProgress fileIndex:$fileIndex , singleFileProgress :$singleFileProgress")
        broadcastIntent.setPackage(context.packageName)
            .putExtra(EXTRA_ACTION_PROGRESS, ACTION_FILE_TRANSMISSION_PROGRESS)
            .putExtra(EXTRA_FILE_INDEX, fileIndex)
            .putExtra(EXTRA_FILE_PROGRESS, singleFileProgress)
        context.sendBroadcast(broadcastIntent)
    }

    @JvmStatic
    fun sendFileTransmissionEnd(context: Context, fileIndex: Int, result: Boolean) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionEnd fileIndex:$fileIndex , result :$result")
        broadcastIntent.setPackage(context.packageName)
            .putExtra(EXTRA_ACTION_PROGRESS, ACTION_FILE_TRANSMISSION_END)
            .putExtra(EXTRA_FILE_INDEX, fileIndex)
            .putExtra(EXTRA_FILE_RESULT, result)
        context.sendBroadcast(broadcastIntent)
    }

    @JvmStatic
    fun sendFileTransmissionTaskEnd(context: Context, result: Boolean) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionTaskEnd result :$result")
        broadcastIntent.setPackage(context.packageName)
            .putExtra(EXTRA_ACTION_PROGRESS, ACTION_FILE_TRANSMISSION_TASK_END)
            .putExtra(EXTRA_FILE_RESULT, result)
        context.sendBroadcast(broadcastIntent)
    }

    /**
     * Only one receiver is registered for all callers; a second call reuses it and replaces the
     * previous listener rather than adding another.
     */
    @JvmStatic
    fun registerListener(context: Context, listener: FileTransmissionListener) {
        if (receiver == null) {
            receiver = FileTransmissionReceiver()
            // From API 33 onward registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED
            // limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    IntentFilter(BROADCAST_ACTION_FILE_TRANSMISSION),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(
                    receiver,
                    IntentFilter(BROADCAST_ACTION_FILE_TRANSMISSION)
                )
            }
        }
        receiver?.setListener(listener)
    }

    /**
     * The receiver is unregistered only when the given listener was the current one (or none was
     * set) and a context is supplied; with a null context the listener is cleared but the receiver
     * stays registered.
     */
    @JvmStatic
    fun unregisterListener(context: Context?, listener: FileTransmissionListener) {
        // A listener other than the current one makes this return false, leaving both the listener
        // and the registration untouched.
        if (receiver?.removeListener(listener) == true) {
            if (context != null) {
                receiver?.let { it1 -> context.unregisterReceiver(it1) }
                receiver = null
            }
        }
    }

    /**
     * The receiver holds at most one listener, and broadcasts that arrive while it is null are
     * dropped.
     */
    private class FileTransmissionReceiver : BroadcastReceiver() {
        private var listener: FileTransmissionListener? = null

        /**
         * Removes the specified listener and returns whether the resource can be released
         * @param listener the listener to be removed
         * @return true if no listener remains
         */
        fun removeListener(listener: FileTransmissionListener): Boolean {
            if (this.listener == listener) {
                this.listener = null
            }
            return this.listener == null
        }

        /**
         * Set listener
         */
        fun setListener(listener: FileTransmissionListener) {
            this.listener = listener
        }

        /**
         * Missing extras default to 0 or false, so a progress broadcast without an index reports
         * file 0, and a missing result reports failure.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (!intent.hasExtra(EXTRA_ACTION_PROGRESS) || null == listener) {
                return
            }
            // Action codes outside the five known ones match no branch and are ignored.
            when (intent.getIntExtra(EXTRA_ACTION_PROGRESS, 0)) {
                ACTION_FILE_TRANSMISSION_TASK_START -> {
                    val fileSize = intent.getIntExtra(EXTRA_FILE_SIZE, 0)
                    listener?.onTaskStart(fileSize)
                }
                ACTION_FILE_TRANSMISSION_START -> {
                    val fileIndex = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    listener?.onFileStart(fileIndex)
                }
                ACTION_FILE_TRANSMISSION_PROGRESS -> {
                    val fileIndex = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    val singleFileProgress = intent.getIntExtra(EXTRA_FILE_PROGRESS, 0)
                    listener?.onFileProgress(fileIndex, singleFileProgress)
                }
                ACTION_FILE_TRANSMISSION_END -> {
                    val fileIndex = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    val result = intent.getBooleanExtra(EXTRA_FILE_RESULT, false)
                    listener?.onFileEnd(fileIndex, result)
                }
                ACTION_FILE_TRANSMISSION_TASK_END -> {
                    val result = intent.getBooleanExtra(EXTRA_FILE_RESULT, false)
                    listener?.onTaskEnd(result)
                }
            }
        }
    }

    /**
     * These callbacks run wherever onReceive runs, which for a receiver registered without a
     * Handler is the main thread.
     */
    interface FileTransmissionListener {
        fun onTaskStart(fileSize: Int)
        fun onFileStart(fileIndex: Int)
        fun onFileProgress(fileIndex: Int, singleFileProgress: Int)
        fun onFileEnd(fileIndex: Int, result: Boolean)
        fun onTaskEnd(result: Boolean)
    }

    /**
     * This intent is created during object initialization and shared by every send method, so all
     * senders write into the same set of extras.
     */
    private val broadcastIntent: Intent = Intent(BROADCAST_ACTION_FILE_TRANSMISSION)
    /**
     * This is non-null from the first registerListener call until unregisterListener unregisters
     * the receiver.
     */
    private var receiver: FileTransmissionReceiver? = null
}
