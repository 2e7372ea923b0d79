/*
 * Builds a request that claims growth value of one type and returns whether the server reported
 * success. create takes only a context, so every instance sends the default type given in the
 * constructor. onBodyData encodes that type, and parseData reduces the reply to its isSuccess
 * flag.
 */
package cn.zalvelio.www.http.request.grow

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.UserPointOuterClass

class GainGrowthValueCoder private constructor(
    private val context: Context,
    private val type : UserPointOuterClass.TypesOfGrowthValuesAvailable = UserPointOuterClass.TypesOfGrowthValuesAvailable.TYPE_OF_GROWTH_VALUES_EZON_POINT_SHARE_MOVEMENT_PAGE
): BaseBusinessCoder<Boolean>(context){

   init {
       interfaceName = "/tank/gainGrowthValue"
   }
    override fun parseData(data: ByteArray): Boolean {
        return UserPointOuterClass.GainGrowthValueResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return UserPointOuterClass.GainGrowthValueRequest.newBuilder().setTypesOfGrowthValues(type).build().toByteArray()
    }

    companion object{
        fun create(context: Context): GainGrowthValueCoder {
            return GainGrowthValueCoder(context)
        }
    }
}
