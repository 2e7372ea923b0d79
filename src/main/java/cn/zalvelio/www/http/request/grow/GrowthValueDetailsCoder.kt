/*
 * Asks /tank/getMyEzonGrowthValueDetails for growth value details at a given query time. create
 * passes the query string straight into the request that onBodyData encodes. parseData returns the
 * whole decoded response message without changing it.
 */
package cn.zalvelio.www.http.request.grow

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.UserPointOuterClass

class GrowthValueDetailsCoder private constructor(
    private val context: Context,
    private val queryTime: String
):BaseBusinessCoder<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>(context){

    init {
        interfaceName = "/tank/getMyEzonGrowthValueDetails"
    }
    override fun parseData(data: ByteArray): UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse
    = UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse.parseFrom(data)


    override fun onBodyData(): ByteArray {
        // queryTime is sent as given, with no format or emptiness check here.
        return  UserPointOuterClass.GetMyEzonGrowthValueDetailsRequest.newBuilder().setQueryTime(queryTime).build().toByteArray()
    }

    companion object{
         fun create(context: Context,queryTime: String): GrowthValueDetailsCoder
         = GrowthValueDetailsCoder(context,queryTime)
    }
}
