// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// The extended update protocol.
package com.realsil.sdk.dfu.extended;

import com.realsil.sdk.dfu.protocol.DfuProtocol;

public class ExtendedProtocol extends DfuProtocol {
}
