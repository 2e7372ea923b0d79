/*
 * Maps SppChannel states onto the SppDfuAdapter; states not listed in the switch are ignored.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.spp.SppChannel;

/**
 * The state listener for the SPP channel.
 */
public class SppDfuStateListener implements SppChannel.StateListener {
    public final SppDfuAdapter sppAdapter;

    public SppDfuStateListener(SppDfuAdapter adapter){
        this.sppAdapter = adapter;
    }

    @Override
    public void onStateChanged(int newState) {
        switch (newState) {
            // State 2 reports code 5 and state 1 moves to 1024, each only while connecting; 259
            // and 261 set 522 and 523 unconditionally.
            case 2:
                if (sppAdapter.isConnecting()) {
                    sppAdapter.notifyError(DfuException.ConnectionException(5));
                }
                break;
            case 259:
                sppAdapter.updateState(522);
                break;
            case 261:
                sppAdapter.updateState(523);
                break;
            case 1:
                if (sppAdapter.isConnecting()) {
                    sppAdapter.updateState(1024);
                }
                break;
        }
    }
}
