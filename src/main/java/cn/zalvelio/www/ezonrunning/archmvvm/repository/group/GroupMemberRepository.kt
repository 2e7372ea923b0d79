/*
 * Issues group-member requests through EzonHttpApi. Each method makes a fresh LiveData, marks it
 * loading and hands it to a callback that later replaces loading with success or error. The method
 * returns the LiveData before the reply arrives, so callers observe the result rather than wait
 * for it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberModel
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusModel
import com.zalvelio.protocbuf.entity.EzonGroup.Pending

class GroupMemberRepository {
    fun getPendingList(context:Context,id:Long):LiveData<Resource<List<Pending>>> {
        val liveData = MutableLiveData<Resource<List<Pending>>>()
        // Assigning value here means these methods must be called on the main thread.
        liveData.value = Resource.loading()
        EzonHttpApi.getEzonGroupPendingList(context,id,PendingListCallback(liveData))
        return liveData
    }

    /**
     * The whole modelList goes out in one request, but the reply is published as a single
     * EzonGroupMemberStatusModel taken from the response's info.
     */
    fun updateMemberStatus(context:Context,id:Long,modelList:List<EzonGroupMemberStatusModel>):LiveData<Resource<EzonGroupMemberStatusModel>>{
        val liveData = MutableLiveData<Resource<EzonGroupMemberStatusModel>>()
        liveData.value = Resource.loading()
        EzonHttpApi.updateGroupMemberStatus(context,id,modelList,MemberStatusCallback(liveData))

        return liveData
    }

    fun getMemberList(context:Context,id:Long):LiveData<Resource<List<EzonGroupMemberModel>>>{
        val liveData = MutableLiveData<Resource<List<EzonGroupMemberModel>>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getEzonGroupMembers(context,id, EzonGroupMembersCallback(liveData))
        return liveData
    }

    /**
     * Gets its answer through EzonHttpApi.setEzonGroupState; EzonGroupStateCallback posts the
     * Boolean from the reply.
     */
    fun isMember(context: Context,id:Long):LiveData<Resource<Boolean>>{
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.value = Resource.loading()
        EzonHttpApi.setEzonGroupState(context,id, EzonGroupStateCallback(liveData))
        return liveData
    }

}
