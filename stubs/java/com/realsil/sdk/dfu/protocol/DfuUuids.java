// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// UUIDs of the update service.
package com.realsil.sdk.dfu.protocol;

import java.util.UUID;

public final class DfuUuids {
    // The update service's own UUIDs are not known here; no device is ever matched against them.
    public static final UUID PROTOCOL_TYPE_UUID = UUID.nameUUIDFromBytes("realsil.dfu.protocol_type".getBytes());

    private DfuUuids() {
    }
}
