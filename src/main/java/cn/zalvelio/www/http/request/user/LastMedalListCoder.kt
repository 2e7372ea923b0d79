/*
 * Encodes a last-medal-list request from a stored userId and decodes the reply into a
 * GetLastMedalListResponse. Instances come only from create, and the init block sets the endpoint
 * path before the constructor body stores userId.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Medal.GetLastMedalListRequest
import com.zalvelio.protocbuf.entity.Medal.GetLastMedalListResponse

class LastMedalListCoder : BaseBusinessCoder<GetLastMedalListResponse> {
    companion object {
        fun create(context: Context, userId: Long): LastMedalListCoder {
            return LastMedalListCoder(context, userId)
        }
    }

    private val userId: Long

    init {
        interfaceName = "/medal/getLastMedalList"
    }

    private constructor(context: Context, userId: Long) : super(context) {
        this.userId = userId
    }

    override fun parseData(data: ByteArray): GetLastMedalListResponse {
        return GetLastMedalListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A userId of 0 sends an empty request with no field set. Any other id, for example 42,
        // sends userId 42 with neededScenariosValue 1 and reqCount 4.
        return if(userId!=0L){
            GetLastMedalListRequest.newBuilder()
                .setUserId(userId)
                .setNeededScenariosValue(1)
                .setReqCount(4)
                .build()
                .toByteArray()
        }else{
            GetLastMedalListRequest.newBuilder().build().toByteArray()
        }

    }
}
