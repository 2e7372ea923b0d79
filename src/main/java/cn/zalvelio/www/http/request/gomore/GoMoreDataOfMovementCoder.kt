/*
 * Targets the /movement/getGoMoreData interface: the body is the serialized request held in the
 * request field, and the reply bytes are parsed into a GoMoreDataOfMovementResponse.
 */
package cn.zalvelio.www.http.request.gomore

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

class GoMoreDataOfMovementCoder private constructor(context: Context) :
    BaseBusinessCoder<Movement.GoMoreDataOfMovementResponse>(context) {

    companion object

    /**
     * Holds the message whose bytes onBodyData sends; it starts as null.
     */
    private var request: Movement.GoMoreDataOfMovementRequest? = null

    override fun parseData(data: ByteArray): Movement.GoMoreDataOfMovementResponse =
        Movement.GoMoreDataOfMovementResponse.parseFrom(data)


    init {
        interfaceName = "/movement/getGoMoreData"
    }

    /**
     * The !! means this throws NullPointerException while request is null, so request must be set
     * before the body is built.
     */
    override fun onBodyData(): ByteArray = request!!.toByteArray()
}
