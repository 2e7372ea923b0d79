package cn.zalvelio.www.ezonrunning.utils

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.sin

object GeometryUtils {
    /**
     * Compute the coordinate of a given point of the given angle moreover the origin of the circle
     * @param center the coordinate of the origin of the circle
     * @param r the radius of the circle
     * @param angle the angle in degrees
     * @param outputPoint Receive the result
     */
    @JvmStatic
    fun computeCirclePoint(center: PointF, r: Float, angle: Float, outputPoint: PointF) {
        outputPoint.x = (center.x + r * cos(Math.toRadians(angle.toDouble()))).toFloat()
        outputPoint.y = (center.y + r * sin(Math.toRadians(angle.toDouble()))).toFloat()
    }
}
