/*
 * Pages through the newest messages from MsgRepository, sending the last received item's timestamp
 * as the cursor for the next request. Results pile up in one list that is posted to
 * messagesLiveData after each successful page. refresh resets the cursor to 0, which makes the
 * next success replace the list, and isLoading stops a second request while one is pending.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MsgRepository
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonMsg.MsgExistUnreadResponse
import com.zalvelio.protocbuf.entity.EzonMsg.MsgItem
import com.zalvelio.protocbuf.entity.EzonMsg.MsgNewestRequest
import com.cyrorio.lib.base.app.LibAppHelper

class MessageViewModel(application: Application) : BaseViewModel(application) {
    companion object

    /**
     * Holds every page received since the last first-page load, and the same list instance is
     * posted each time.
     */
    private val messages = ArrayList<MsgItem>()
    private val messagesLiveData = MediatorLiveData<List<MsgItem>>()

    private var repository = MsgRepository()
    private var isLoading = false
    /**
     * Set true whenever the latest page held at least one message.
     */
    private var hasMore = false
    /**
     * The paging cursor, where 0 means the first page.
     */
    private var timestamp: Long = 0
    /**
     * The value -1 is sent as the message class in every request.
     */
    private var msgClass = -1


    private val existUnreadLiveData = MediatorLiveData<MsgExistUnreadResponse>()

    private fun loadMessages() {
        // Returns while a request is pending, so a refresh made meanwhile only resets timestamp.
        if (isLoading) {
            return
        }
        isLoading = true
        val messageNewRequest = MsgNewestRequest
            .newBuilder()
            .setMsgTimestamp(timestamp)
            .setMsgClassValue(msgClass)
            .build()
        val liveData = repository.getNewestMsg(getApplication(), messageNewRequest)
        // removeCallback is called before observing only when the first page is requested.
        if (timestamp == 0L) {
            removeCallback()
        }
        observeOnMain(messagesLiveData, liveData) { _, resource ->
            // 0 为成功，-1 为失败
            when (resource.status) {
                0 -> {
                    isLoading = false
                    hideLoading()
                    resource.data?.let { response ->
                        if (timestamp == 0L) {
                            messages.clear()
                        }
                        hasMore = response.msgNewListCount > 0
                        messages.addAll(response.msgNewListList)
                        val lastOrNull = response.msgNewListList?.lastOrNull()
                        // An empty page leaves the cursor unchanged.
                        if (lastOrNull != null) {
                            timestamp = lastOrNull.msgTimestamp
                        }
                        messagesLiveData.postValue(messages)
                    }
                }
                -1 -> {
                    isLoading = false
                    hideLoading()
                    // Falls back to the generic request-error string when the response carries no
                    // message.
                    showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    fun refresh() {
        timestamp = 0
        loadMessages()
    }
}
