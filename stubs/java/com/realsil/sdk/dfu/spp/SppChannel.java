// Stand-in for the Realtek DFU SDK (com.realsil.sdk, sdk.core.support), which no registry serves. Nothing in
// the app starts a Realtek update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// An SPP channel to a target.
package com.realsil.sdk.dfu.spp;

public class SppChannel {
    public interface StateListener {
        void onStateChanged(int newState);
    }
}
