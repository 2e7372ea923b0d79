/*
 * Collects sport-mode data during a watch read: each header becomes a DataBundle in VPOFitSyncer's
 * sportDataList, later item lists are attached to matching bundles, progress is forwarded, and
 * completion wakes the syncer so it can save the list.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.entity.DataBundle;
import com.veepoo.protocol.model.datas.V;
import com.veepoo.protocol.model.datas.W;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

import watch.sdk.core.listener.data.SportModeListener;

class SportReadCallback implements SportModeListener {

    final VPOFitSyncer owner;

    SportReadCallback(VPOFitSyncer syncer) {
        owner = syncer;
    }

    @Override
    public void onReadOriginComplete() {
        EZLog.d("VPOFitSyner readSportData onReadOriginComplete ");
        owner.wakeWaiter();
    }

    @Override
    public void onReadOriginProgress(float progress) {
        EZLog.d("VPOFitSyner readSportData onReadOriginProgress progress:" + progress);
        // Maps the read fraction to 60 + 25 × progress, e.g. 0.4 gives 70, continuing from the 60
        // reached by the health phase.
        owner.updateProgress(60F + (progress * 25));
    }

    @Override
    public void onHeadChange(V sportModelHeadData) {
        EZLog.d("VPOFitSyner readSportData onHeadChangeListListener  sportModelHeadData :" + sportModelHeadData);
        owner.sportDataList.add(new DataBundle(sportModelHeadData));
    }

    @Override
    public void onItemChange(List<W> sportModelItemData) {
        EZLog.d("VPOFitSyner readSportData onItemChangeListListener  sportModelItemData.size :" + sportModelItemData.size());
        if (sportModelItemData.size() > 0) {
            for (int i = 0; i < owner.sportDataList.size(); i++) {
                DataBundle sportData = owner.sportDataList.get(i);
                // Only the first item's a() is compared with each bundle's source.b(); every
                // matching bundle gets the whole list, and items with no matching header are
                // dropped.
                if (sportData.source.b() == sportModelItemData.get(0).a()) {
                    sportData.items.addAll(sportModelItemData);
                }
            }
        }
    }
}
