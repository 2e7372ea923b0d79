/*
 * Handles a chat room id request for MedalInfoViewModel: LOADING calls showLoading, and each end
 * result first calls performRefresh, then reports the outcome by publishing the first room id to
 * countLiveData or by showing a toast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Status
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.ChatRoom
import com.cyrorio.lib.base.app.LibAppHelper
import kotlin.jvm.functions.Function2

internal class StartChatCallback(private val viewModel: MedalInfoViewModel) : Function2<MutableLiveData<Long>, Resource<ChatRoom.GetOursChatRoomIdListResponse>, Unit> {
    override fun invoke(liveData: MutableLiveData<Long>, it: Resource<ChatRoom.GetOursChatRoomIdListResponse>) {
        when (it.status) {
            Status.SUCCESS -> {
                // Runs before the null check, so it happens even when the response has no data.
                viewModel.performRefresh()
                val data = it.data ?: return
                var chatRoomIdList: List<Long> = data.chatRoomIdListList
                if (chatRoomIdList.isNotEmpty()) {
                    // Only the first id is used; for example, ids [7, 9] publish 7.
                    viewModel.countLiveData.value = chatRoomIdList[0]
                } else {
                    viewModel.showToast(LibAppHelper.getString(R.string.text_no_chat_id))
                }
            }
            Status.LOADING -> {
                viewModel.showLoading()
            }
            Status.ERROR -> {
                viewModel.performRefresh()
                viewModel.showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
            }
        }
    }


}
