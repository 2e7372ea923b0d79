// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Band function switches, one bit per function.
package com.htsmart.wristband2.bean.config;

public class FunctionConfig {
    private int flags;

    /** Sets or clears the bit of one flag. */
    public void setFlagEnable(int flag, boolean enable) {
        flags = enable ? flags | (1 << flag) : flags & ~(1 << flag);
    }

    public boolean isFlagEnable(int flag) {
        return (flags & (1 << flag)) != 0;
    }
}
