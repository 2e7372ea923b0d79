/*
 * Requests the growth value summary for the current user. The request message carries no fields,
 * so onBodyData always encodes an empty builder. parseData decodes the reply into the full summary
 * response.
 */
package cn.zalvelio.www.http.request.grow

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.UserPointOuterClass

class MyGrowPointCoder private constructor(
    private val context: Context
): BaseBusinessCoder<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>(context){

    init {
        interfaceName = "/tank/getMyEzonGrowthValueSummary"
    }
    override fun parseData(data: ByteArray): UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse {
        return UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A protobuf message with no fields set serializes to zero bytes, so the request body is
        // empty.
        return UserPointOuterClass.GetMyEzonGrowthValueSummaryRequest.newBuilder().build().toByteArray()
    }

    companion object{
        fun create(context: Context): MyGrowPointCoder {
            return MyGrowPointCoder(context)
        }
    }
}
