/*
 * Wraps one chunk of file bytes and its package number in a FileTransmissionDataPush, sent under
 * message type 0xA7. The reply is a CommonBoolPull, which getResult maps to true only when it was
 * parsed and isSuc is set. The constructor is private, so of is the only way to build one.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends one package of the file being sent, under its package number.
 */
public class FileDataRequest extends BleActionBase<Boolean> {
    private byte[] data;
    private int packageIndex;
    private DeviceCommon.CommonBoolPull result;

    private FileDataRequest() {
    }

    public static FileDataRequest of(byte[] data, int packageIndex) {
        FileDataRequest action = new FileDataRequest();
        // Only the reference is stored here. Changes to the array before the body is built show up
        // in what is sent.
        action.data = data;
        action.packageIndex = packageIndex;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // ByteString.copyFrom copies the array at this point and throws NullPointerException if
        // data is null.
        return FileTrans.FileTransmissionDataPush.newBuilder().setPackageIndex(packageIndex)
                .setData(ByteString.copyFrom(data)).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA7;
    }
}
