// Stand-in for the Realtek DFU SDK (com.realsil.sdk, sdk.core.support), which no registry serves. Nothing in
// the app starts a Realtek update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// UUIDs of the update service.
package com.realsil.sdk.dfu.protocol;

import java.util.UUID;

public final class DfuUuids {
    // The Realtek service's own UUIDs are not known here; no device is ever matched against them.
    public static final UUID PROTOCOL_TYPE_UUID = UUID.nameUUIDFromBytes("realsil.dfu.protocol_type".getBytes());

    private DfuUuids() {
    }
}
