/*
 * Handles one distance result: parses the string as a double, adds it to the fixer's
 * totalDistance, advances segmentPosition by one and asks the fixer for the next distance,
 * chaining the batch.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

import android.webkit.ValueCallback
import com.cyrorio.lib.base.utils.EZLog

/**计算批次中每2个相邻点的距离信息回调*/
class DistanceValueCallback(private val fixer: GpsFixerImpl) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        val dis = value.toDouble()
        fixer.totalDistance += dis
        EZLog.d("calLatLngDistance distanceIndex:${fixer.segmentPosition},dis :$dis,sumTotalDistance :${fixer.totalDistance}")
        fixer.segmentPosition++ //增加1 经度，纬度信息
        fixer.calculateNextDistance()
    }
}
