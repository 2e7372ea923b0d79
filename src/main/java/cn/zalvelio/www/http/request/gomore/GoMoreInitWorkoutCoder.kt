/*
 * Targets the /goMore/initWorkout interface and parses its reply into an InitWorkoutResponse; it
 * does not override onBodyData, and it returns false from shouldPostError.
 */
package cn.zalvelio.www.http.request.gomore

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.GoMore

class GoMoreInitWorkoutCoder private constructor(context: Context) :
    BaseBusinessCoder<GoMore.InitWorkoutResponse>(context) {

    companion object {}

    /**
     * Overrides the base class's flag with a fixed false for this request.
     */
    override fun shouldPostError(): Boolean {
        return false
    }

    override fun parseData(data: ByteArray): GoMore.InitWorkoutResponse =
        GoMore.InitWorkoutResponse.parseFrom(data)

    init {
        interfaceName = "/goMore/initWorkout"
    }
}
