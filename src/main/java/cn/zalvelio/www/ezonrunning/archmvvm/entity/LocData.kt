package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.amap.api.services.core.LatLonPoint
import java.io.Serializable

/**
 * A picked place: its point, name ([locName]) and description, whether it is the one selected, and
 * the province and city it lies in.
 */
data class LocData(
    val latLng: LatLonPoint,
    val locName: String,
    val des: String,
    val selected: Boolean = false,
    val province: String = "",
    val city: String = ""
) : Serializable
