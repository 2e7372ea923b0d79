/*
 * Forwards group home page updates to the edit view model's location. Each non-null model becomes
 * a LocData and is posted to owner.locLiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData

import com.amap.api.services.core.LatLonPoint
import com.zalvelio.protocbuf.entity.EzonGroup

internal class LocationObserver(private val owner: EzonTeamEditViewModel) : Observer<EzonGroup.EzonGroupHomePageModel> {
    override fun onChanged(model: EzonGroup.EzonGroupHomePageModel?) {
        // Null models are ignored, so the last posted location stays in place.
        if (model != null) {
            owner.locLiveData.postValue(LocData(LatLonPoint(model.gpsLatitude, model.gpsLongitude), model.poi, "", false, model.provinceName, model.cityName))
        }
    }

}
