// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// States of the link to the band.
package com.htsmart.wristband2.bean;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
