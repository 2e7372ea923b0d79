// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Sleep of last night and of past nights.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPSleepInfo;

import java.util.List;

public interface CRPSleepChangeListener {
    void onSleepChange(CRPSleepInfo info);

    void onHistorySleepChange(List<CRPSleepInfo> list);
}
