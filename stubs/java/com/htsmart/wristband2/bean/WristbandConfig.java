// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// The settings and version read from the band; empty until one is read.
package com.htsmart.wristband2.bean;

import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;

public class WristbandConfig {
    private WristbandVersion wristbandVersion;
    private SedentaryConfig sedentaryConfig;
    private final FunctionConfig functionConfig = new FunctionConfig();

    public WristbandConfig() {
        this.wristbandVersion = new WristbandVersion("");
    }

    public WristbandVersion getWristbandVersion() {
        return wristbandVersion;
    }

    public SedentaryConfig getSedentaryConfig() {
        return sedentaryConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }
}
