// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Which kinds of phone notification the band shows, one bit per kind.
package com.htsmart.wristband2.bean.config;

public class NotificationConfig {
    private int flags;

    /** Sets or clears the bit of one flag. */
    public void setFlagEnable(int flag, boolean enable) {
        flags = enable ? flags | (1 << flag) : flags & ~(1 << flag);
    }

    public boolean isFlagEnable(int flag) {
        return (flags & (1 << flag)) != 0;
    }
}
