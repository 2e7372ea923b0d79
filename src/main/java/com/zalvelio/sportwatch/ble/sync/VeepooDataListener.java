/*
 * Stores data pushed by the watch SDK on the owning VPOFitSyncer. Health records are grouped in
 * healthDataMap by c(), each list ascending by minuteOfDay(k()). Sleep records are appended, and
 * sport data is ignored. onProgress maps 0 to 1 onto 5 to 50 and wakes the waiting syncer at
 * exactly 1.
 */
package com.zalvelio.sportwatch.ble.sync;

import watch.sdk.core.listener.data.DeviceDataListener;

import com.veepoo.protocol.model.datas.H;
import com.veepoo.protocol.model.datas.I;
import com.veepoo.protocol.model.datas.P;

import java.util.ArrayList;
import java.util.List;

class VeepooDataListener implements DeviceDataListener {
    final VPOFitSyncer owner;

    VeepooDataListener(VPOFitSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onHealthData(H health) {
        String key = health.c();
        List<H> healths = owner.healthDataMap.get(key);
        if(healths == null){
            healths = new ArrayList<>();
            owner.healthDataMap.put(key, healths);
        }
        if(healths.isEmpty()){
            healths.add(health);
            return;
        }
        H record = healths.get(healths.size()-1);
        int dataTime = owner.minuteOfDay(record.k());
        int value = owner.minuteOfDay(health.k());
        // An out-of-order record goes before the first one whose minute is not earlier, so equal
        // minutes go ahead of existing ones, and the scan stops at the last record at the latest.
        // With minutes 10, 30, 50, a new 30 goes in at index 1.
        if(dataTime >= value){
            int index = 0;
            while(owner.minuteOfDay(healths.get(index).k()) < value){
                index++;
            }
            healths.add(index, health);
        }else{
            healths.add(health);
        }
    }

    @Override
    public void onSportData(I sport) {
    }

    @Override
    public void onSleepData(P sleep) {
        owner.sleepDataList.add(sleep);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(float progress) {
        owner.updateProgress(5 + 45 * progress);
        if(progress == 1){
            owner.wakeWaiter();
        }
    }
}
