/*
 * Shows the heart-rate zone chart and three zone labels built from the lactate threshold
 * heart-rate bounds. bindData picks the image for the current language and fills the labels from
 * the up and down values; a zero value shows as "---".
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import org.jetbrains.anko.imageResource

class OxygenSectionItem : ItemViewHolder {

    private val iv_oxygen :ImageView
    private val tv_oxygen_max :TextView
    private val tv_oxygen_mid :TextView
    private val tv_oxygen_min :TextView


    constructor(parent:ViewGroup):super(LayoutInflater.from(parent.context).inflate(R.layout.item_oxygen_section, parent, false)){

       iv_oxygen =  itemView.findViewById(R.id.iv_oxygen)
       tv_oxygen_max =  itemView.findViewById(R.id.tv_oxygen_max)
       tv_oxygen_mid =  itemView.findViewById(R.id.tv_oxygen_mid)
       tv_oxygen_min =  itemView.findViewById(R.id.tv_oxygen_min)
    }
    override fun bindData(data: Movement.UserTotalIndicator?) {

        // Resolves a theme attribute to the image resource, using the Chinese or English variant
        // of the chart.
        iv_oxygen.imageResource = ResourceUtil.getColorResIdFromAttr(context,
            if (MetaDataUtils.isZhLanguage()) R.attr.img_oxy_zone else R.attr.img_oxy_zone_en)

        // With null data only the image is set, and the labels keep their previous text.
        data?.let {
            tv_oxygen_max.text = LibAppHelper.getString(R.string.oxy_above,getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateUp))
            // With down 150 and up 170, this shows "150 - 170", the top label is built from 170
            // and the bottom label from 150; a zero bound appears as "---".
            tv_oxygen_mid.text =  getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateDown) + " - " + getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateUp)
            tv_oxygen_min.text = LibAppHelper.getString(R.string.oxy_below,getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateDown) )
        }
    }
}
