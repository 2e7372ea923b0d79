/*
 * Collects a feedback message, optionally tied to a movement id, and submits it through
 * FeedbackManager, which answers through the FeedbackListener callbacks. On start the activity
 * registers as listener, reads the movement id, opens the keyboard on the input after 200 ms and
 * asks the manager to check for new feedback. The right title action trims and submits the text. A
 * successful result clears the input, renames cached logs and uploads them; the page closes only
 * when the upload reports done. onDestroy unregisters both listeners and cancels the keyboard job.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.manager.common.FeedbackManager
import cn.zalvelio.www.http.track.LoggerUploadManager
import cn.zalvelio.www.http.track.UploadListener

import com.cyrorio.lib.base.log.AllLoger
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.InputMethodUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.jetbrains.anko.setTextColorResource
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class FeedbackActivity : BaseActivity(), FeedbackManager.FeedbackListener {

    /**
     * Holds the delayed keyboard coroutine so onDestroy can cancel it if the page closes within
     * the delay.
     */
    private var job: Job? = null

    companion object {
        private val movementIdKey = "movementIdKey"
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, movementId: Long = 0) {
            val intent = Intent(context, FeedbackActivity::class.java)
            if (movementId != 0L) {
                intent.putExtra(movementIdKey, movementId)
            }
            context.startActivity(intent)
        }
    }

    override fun activityResId(): Int {
        return R.layout.activity_feedback
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    private var movementId = 0L

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar?.let {
            it.leftTextView.setTextColorResource(getColorResIdFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColorResource(R.color.color_main)
        }
        FeedbackManager.getInstance().setListener(this)
        movementId = intent.getLongExtra(movementIdKey, 0)
        job = launchInGlobal {
            // Waits 200 ms before opening the keyboard on et_input.
            delay(200)
            runOnMain {
                InputMethodUtils.showEditTextInput(
                    this@FeedbackActivity,
                    findViewById(R.id.et_input)!!
                )
            }
        }
        //获取是否有新的反馈
        FeedbackManager.getInstance().checkNewFeedback()
    }

    override fun onRightClick() {
        val input = findViewById<EditText>(R.id.et_input)!!
        val inputStr = input.text.toString()
        // The trimmed string is what gets submitted. Input of only spaces, such as "   ", trims to
        // empty and returns without a request.
        inputStr.trim().apply {
            if (TextUtils.isEmpty(this)) {
                return
            }
            FeedbackManager.getInstance().submitFeedback(this, movementId)
        }
    }

    override fun onDestroy() {
        // Clearing the upload listener means a later upload completion no longer calls
        // hideLoading, showToast or finish on this destroyed activity.
        LoggerUploadManager.Instance.setUploadListener(null)
        FeedbackManager.getInstance().setListener(null)
        job?.cancel()
        super.onDestroy()
    }

    override fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading(false)
        } else {
            hideLoading()
        }
    }

    override fun onResult(isSuccess: Boolean, msg: String) {
        if (isSuccess) {
            val input = findViewById<EditText>(R.id.et_input)!!
            input.setText("")
            // Cached logs are renamed before startUpload.
            AllLoger.Instance.renameCachedLogs()
            LoggerUploadManager.Instance.setUploadListener(object : UploadListener {
                // Runs whether or not hasError is set: the manager's msg is shown and the page
                // closes either way.
                override fun onUploadDone(hasError: Boolean) {
                    hideLoading()
                    showToast(msg)
                    finish()
                }
            })
            showLoading(getString(R.string.text_submit_log), false)
            LoggerUploadManager.Instance.startUpload(true)
        } else {
            // On failure only the message is shown and the input keeps its text, so the user can
            // submit again.
            showToast(msg)
        }
    }
}
