/*
 * Sends a caller-built CommonDataFileDataPush under message type 0xAE. The reply is parsed as a
 * CommonDataFileDataPull and returned unchanged from getResult.
 */
package com.zalvelio.sportwatch.ble.parser.action.file.commondata;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads one package of a data file.
 */
public class DataFileDataRequest extends BleActionBase<CommonDataTrans.CommonDataFileDataPull> {
    private CommonDataTrans.CommonDataFileDataPush push;
    private CommonDataTrans.CommonDataFileDataPull result;

    private DataFileDataRequest() {
    }

    public static DataFileDataRequest of(CommonDataTrans.CommonDataFileDataPush push) {
        DataFileDataRequest action = new DataFileDataRequest();
        action.push = push;
        return action;
    }

    @Override
    protected CommonDataTrans.CommonDataFileDataPull getResult() {
        // Null until a reply has been parsed; a failed parse leaves it unchanged.
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = CommonDataTrans.CommonDataFileDataPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xAE;
    }
}
