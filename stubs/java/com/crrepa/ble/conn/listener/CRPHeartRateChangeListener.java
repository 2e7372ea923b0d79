// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Heart rate measured today and on past days.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;

import java.util.List;

public interface CRPHeartRateChangeListener {
    void onHeartRateChange(CRPHeartRateInfo info);

    void onHistoryHeartRateChange(List<CRPHeartRateInfo> list);
}
