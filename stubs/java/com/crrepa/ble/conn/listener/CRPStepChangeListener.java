// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Steps of today and of past days.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPStepInfo;

import java.util.List;

public interface CRPStepChangeListener {
    void onStepChange(CRPStepInfo info);

    void onHistoryStepChange(List<CRPStepInfo> list);
}
