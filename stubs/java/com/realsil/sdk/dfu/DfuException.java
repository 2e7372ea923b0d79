// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// An update failure and its code.
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    /** A connection failure of the given kind. */
    public static DfuException ConnectionException(int errCode) {
        return new DfuException("connection error " + errCode, errCode);
    }

    public int getErrCode() {
        return errCode;
    }
}
