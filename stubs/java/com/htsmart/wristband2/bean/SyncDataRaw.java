// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// One block of history records as the band sends it, with the config it was read under.
package com.htsmart.wristband2.bean;

public class SyncDataRaw {
    private int dataType;
    private byte[] datas;
    private WristbandConfig config;

    public int getDataType() {
        return dataType;
    }

    public byte[] getDatas() {
        return datas;
    }

    public WristbandConfig getConfig() {
        return config;
    }
}
