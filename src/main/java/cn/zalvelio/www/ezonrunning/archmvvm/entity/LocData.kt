package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.amap.api.services.core.LatLonPoint
import java.io.Serializable

/**
 * A team's place: its point, the place name and description, whether it was picked on this
 * screen, and the province and city it lies in.
 */
data class LocData(
        val latLng: LatLonPoint,
        val locName: String,
        val des: String,
        val picked: Boolean = false,
        val province: String = "",
        val city: String = ""
) : Serializable
