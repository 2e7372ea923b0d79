/*
 * Sends a CommonSettingsPush with open set to true under message type 0xAB. The reply is parsed as
 * a CommonBoolPull, and getResult gives true only when a reply was parsed and isSuc is set.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Tells the watch that every package of the file has been sent.
 */
public class FileDoneRequest extends BleActionBase<Boolean> {

    private DeviceCommon.CommonBoolPull result;

    private FileDoneRequest() {
    }

    public static FileDoneRequest of() {
        return new FileDoneRequest();
    }

    @Override
    protected Boolean getResult() {
        // No parsed reply counts as false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xAB;
    }
}
