/*
 * Holds one TransferState and one BpmDayInfo, both fixed by the constructor and only read back
 * through getters; no null check is made, so either may be null.
 */
package com.zalvelio.sportwatch.ble.entity;

import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;

public class EntityPair {
    private TransferState agpsTimestamp;
    private BpmDayInfo ancsCreator;
    public EntityPair(TransferState agpsTimestamp, BpmDayInfo ancsCreator) {
        this.agpsTimestamp = agpsTimestamp;
        this.ancsCreator = ancsCreator;
    }

    public TransferState getAgpsTimestamp() {
        return agpsTimestamp;
    }

    public BpmDayInfo getAncsCreator() {
        return ancsCreator;
    }
}
