/*
 * Sends a DataTypePush listing the given data types under message type 0xAC. The reply is parsed
 * as a DataTypePull, and its count is returned as an Integer.
 */
package com.zalvelio.sportwatch.ble.parser.action.file.commondata;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

import java.util.List;

/**
 * Tells the watch which kinds of data to prepare; the watch answers how many files it holds for them.
 */
public class DataTypeRequest extends BleActionBase<Integer> {
    private List<CommonDataTrans.DataType> types;
    private CommonDataTrans.DataTypePull result;

    private DataTypeRequest() {
    }

    public static DataTypeRequest of(List<CommonDataTrans.DataType> types) {
        DataTypeRequest action = new DataTypeRequest();
        action.types = types;
        return action;
    }

    @Override
    protected Integer getResult() {
        // Null when no reply was parsed, so callers that unbox it must check first. A parsed reply
        // with count unset gives 0.
        return result == null ? null : result.getCount();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = CommonDataTrans.DataTypePull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // addAllTypes keeps the list order and throws NullPointerException for a null list or a
        // null element.
        return CommonDataTrans.DataTypePush.newBuilder().addAllTypes(types).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xAC;
    }
}
