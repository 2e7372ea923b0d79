/*
 * Describes the "/pay/goods" call for BaseBusinessCoder and reduces the GoodsResponse protobuf to
 * just its goods list. Factory.create is the only way to build one.
 */
package cn.zalvelio.www.http.request.vip

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Pay

class GoodsCoder private constructor(context: Context) : BaseBusinessCoder<List<Pay.Goods>>(context) {

    init {
        interfaceName = "/pay/goods"
    }

    override fun parseData(data: ByteArray): List<Pay.Goods> {
        // The protobuf getter for a repeated field gives an empty list, not null, when the reply
        // has no goods.
        return Pay.GoodsResponse.parseFrom(data).goodsListList
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    companion object Factory {

        fun create(context: Context): GoodsCoder {
            return GoodsCoder(context)
        }
    }
}
