/*
 * When the result is 0, replaces the contents of the session's bpmList with the received list;
 * otherwise it calls fail and leaves the list as it was. In both cases the session's waiter is
 * woken afterwards.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;

import java.util.List;

class RecordListCallback implements ResultCallback<List<BpmDayInfo>> {
    final DeviceSyncer session;

    RecordListCallback(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public void onCallback(int result, List<BpmDayInfo> list) {
        if (result == 0) {
            session.bpmList.clear();
            session.bpmList.addAll(list);
        } else {
            session.fail();
        }

        session.wakeWaiter();
    }
}
