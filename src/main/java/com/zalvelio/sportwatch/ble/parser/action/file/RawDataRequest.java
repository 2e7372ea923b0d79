/*
 * Sends the caller's bytes unchanged as the message body, under a message type the caller chooses.
 * The reply is parsed as a CommonBoolPull and reported as true only when it was parsed and isSuc
 * is set.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * One package of a file as raw bytes; the link type is the message type the watch expects it under.
 */
public class RawDataRequest extends BleActionBase<Boolean> {
    private byte[] data;
    private int linkType;
    private DeviceCommon.CommonBoolPull result;

    private RawDataRequest() {
    }

    public static RawDataRequest of(byte[] data, int linkType) {
        RawDataRequest action = new RawDataRequest();
        action.data = data;
        action.linkType = linkType;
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
        // The array is the body as it is, with no protobuf wrapping, so the caller must already
        // have encoded it.
        return data;
    }

    @Override
    public int onProtoBufMsgType() {
        // Unlike the other file requests, the message type comes from the caller instead of being
        // a fixed constant.
        return linkType;
    }
}
