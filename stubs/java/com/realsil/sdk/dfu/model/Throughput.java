// Stand-in for the Realtek DFU SDK (com.realsil.sdk, sdk.core.support), which no registry serves. Nothing in
// the app starts a Realtek update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Speed of an update.
package com.realsil.sdk.dfu.model;

public class Throughput {
}
