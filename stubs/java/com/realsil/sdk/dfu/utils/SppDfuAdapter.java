// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Updates a target over SPP.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import sdk.core.support.log.util.Logger;
import sdk.core.support.transport.spp.channel.SppFrame;
import sdk.core.support.transport.spp.channel.SppPacket;

public class SppDfuAdapter extends DfuAdapter {
    private final OtaDeviceInfo deviceInfo = new OtaDeviceInfo();
    private final SppService sppService = new SppService();

    /** The SPP service of the target; the stand-in has no channel open, so no command goes out. */
    public static class SppService {
        public boolean sendCommand(short opcode, byte[] parameters) {
            Logger.info(String.format("no channel for command 0x%04X", opcode));
            return false;
        }
    }

    public OtaDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static SppService getSppService(SppDfuAdapter adapter) {
        return adapter.sppService;
    }

    public static void handleFrame(SppDfuAdapter adapter, SppFrame frame) {
        Logger.debug("frame: " + frame);
    }

    public static void handlePacket(SppDfuAdapter adapter, SppPacket packet) {
        Logger.debug("packet: " + packet);
    }
}
