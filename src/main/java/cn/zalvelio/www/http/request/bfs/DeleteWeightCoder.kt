/*
 * Builds a protobuf request that names weight records to delete, and decodes the server's reply
 * into a list of per-record results. The init block sets the endpoint, onBodyData supplies the
 * body and parseData decodes the reply. Callers get instances only through create, because the
 * constructor is private.
 */
package cn.zalvelio.www.http.request.bfs

import android.content.Context

import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs.BfsDeleteParam
import com.zalvelio.protocbuf.entity.Bfs.BfsDeleteRequest
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadResp
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadResponse

class DeleteWeightCoder private constructor(context: Context, private val weightEntities: List<WeightEntity>) : BaseBusinessCoder<List<BfsUploadResp>>(context) {

    init {
        interfaceName = "/bfs/deleteWeightDatas"
    }

    override fun parseData(data: ByteArray): List<BfsUploadResp> {
        val response = BfsUploadResponse.parseFrom(data)
        return response.listList
    }

    override fun onBodyData(): ByteArray {
        val list = ArrayList<BfsDeleteParam>()
        // One builder is reused for every record. Each build() takes a snapshot of the current
        // fields, and both fields are set again on every pass. An empty input list sends a request
        // with an empty list.
        val bfs = BfsDeleteParam.newBuilder()
        val size = weightEntities.size
        for (i in 0 until size) {
            bfs.uuid = weightEntities[i].uuid
            bfs.weightTimestamp = weightEntities[i].weightTime.toInt()
            val build = bfs.build()
            list.add(build)
        }
        return BfsDeleteRequest.newBuilder().addAllList(list).build().toByteArray()
    }

    companion object {
        fun create(context: Context, weightEntities: List<WeightEntity>): DeleteWeightCoder {
            return DeleteWeightCoder(context, weightEntities)
        }
    }
}
