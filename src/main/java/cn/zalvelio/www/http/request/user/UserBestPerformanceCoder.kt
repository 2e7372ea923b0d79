/*
 * Sends a caller-built UserBestPerformanceRequest to the best-performance endpoint and decodes the
 * reply into a UserBestPerformanceResponse. The request is held in a non-null constructor
 * property, so unlike the settings coders no !! is needed when onBodyData serializes it.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.UserBestPerformanceRequest
import com.zalvelio.protocbuf.entity.User.UserBestPerformanceResponse

class UserBestPerformanceCoder private constructor(
    context: Context,
    private val request: UserBestPerformanceRequest
) : BaseBusinessCoder<UserBestPerformanceResponse>(context) {
    companion object {
        fun create(
            context: Context,
            request: UserBestPerformanceRequest
        ): UserBestPerformanceCoder {
            return UserBestPerformanceCoder(context, request)
        }
    }

    init {
        interfaceName = "/user/userBestPerformance"
    }

    override fun parseData(data: ByteArray): UserBestPerformanceResponse {
        return UserBestPerformanceResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Protobuf messages are immutable, so repeated calls produce the same bytes.
        return request.toByteArray()
    }
}
