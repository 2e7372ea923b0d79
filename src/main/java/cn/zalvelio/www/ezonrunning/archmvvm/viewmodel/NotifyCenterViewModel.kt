package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MsgRepository
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonMsg
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

@Suppress("UNUSED_PARAMETER")
class NotifyCenterViewModel(application: Application) : BaseViewModel(application) {

    private var lastMsgTimestamp = 0L
    private var requesting = false
    private var hasNewMsg = false

    private var msgRepository = MsgRepository()
    private val msgList: MutableList<EzonMsg.MsgItem> = mutableListOf()
    private val msgListLiveData = MediatorLiveData<List<EzonMsg.MsgItem>>()
    private var msgClass = -1

    private fun fetchNewestMsgs() {
        // Drops calls while a request is in flight; the flag is cleared only when a success or
        // error status arrives.
        if (requesting) return
        requesting = true
        val protoRequest = EzonMsg.MsgNewestRequest.newBuilder().setMsgTimestamp(lastMsgTimestamp).setMsgClassValue(msgClass).build()

        val liveData = msgRepository.getNewestMsg(getApplication(), protoRequest)
        // The spinner shows only for a first-page load, not when fetching further pages.
        if (lastMsgTimestamp == 0L) {
            showLoading()
        }
        // status: -1 error, 0 success
        observeOnMain(msgListLiveData, liveData) { _, resource ->
            when (resource.status) {
                0 -> {
                    requesting = false
                    hideLoading()
                    resource.data?.run {
                        // A zero cursor means a first-page load, so the new page replaces the list
                        // instead of being appended.
                        if (lastMsgTimestamp == 0L) {
                            msgList.clear()
                        }
                        hasNewMsg = this.msgNewListCount > 0
                        msgList.addAll(this.msgNewListList)
                        if (msgNewListList.isNotEmpty()) {
                            val last = msgNewListList.last()
                            // The last item's timestamp becomes the cursor for the next request.
                            // An empty page leaves the cursor unchanged.
                            lastMsgTimestamp = last.msgTimestamp
                        }
                        msgListLiveData.postValue(msgList)
                    }
                }
                -1 -> {
                    requesting = false
                    hideLoading()
                    showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    fun refresh() {
        // Resetting the cursor makes the next response clear the list and show the spinner.
        lastMsgTimestamp = 0L
        fetchNewestMsgs()
    }

    private val unreadLiveData = MediatorLiveData<EzonMsg.MsgExistUnreadResponse>()

    // 获取是否有最新消息
    fun checkIfHasUnreadMsg() {
        val data = msgRepository.checkIfHasUnreadMsg(getApplication())
        observeOnMain(unreadLiveData, data) { _, resource ->
            when (resource.status) {
                0 -> unreadLiveData.postValue(resource.data)
                -1 -> showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
            }
        }
    }

    // 消息已读
    fun msgMarkReadLiveData(msgIds: List<Long>) {
        val data = msgRepository.markMsgRead(getApplication(), msgIds)
        observeOnMain(msgListLiveData, data) { _, resource ->
            when (resource.status) {
                0 -> {
                    // Once messages are marked read, the list reloads from the first page and the
                    // main channel is told to refresh its unread state.
                    refresh()
                    LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_UNREAD_MSG_REFRESH"))
                }
                -1 -> showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
            }
        }
    }

    companion object
}
