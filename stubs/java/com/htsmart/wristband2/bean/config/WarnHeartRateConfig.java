// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Band heart-rate alarm limits.
package com.htsmart.wristband2.bean.config;

public class WarnHeartRateConfig {
    private boolean dynamicEnable;
    private int dynamicValue;
    private boolean staticEnable;
    private int staticValue;

    public void setDynamicEnable(boolean dynamicEnable) {
        this.dynamicEnable = dynamicEnable;
    }

    public void setDynamicValue(int dynamicValue) {
        this.dynamicValue = dynamicValue;
    }

    public void setStaticEnable(boolean staticEnable) {
        this.staticEnable = staticEnable;
    }

    public void setStaticValue(int staticValue) {
        this.staticValue = staticValue;
    }
}
