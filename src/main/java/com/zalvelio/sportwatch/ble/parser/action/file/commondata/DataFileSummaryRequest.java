/*
 * Asks under message type 0xAD with a CommonSettingsPush whose open flag is true, whose firstValue
 * is the month and whose secondValue is the file type. The reply is parsed as a
 * CommonDataFileSummaryPull, and getResult returns its list of summaries.
 */
package com.zalvelio.sportwatch.ble.parser.action.file.commondata;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

import java.util.List;

/**
 * Lists the data files of one kind the watch holds for a month.
 */
public class DataFileSummaryRequest extends BleActionBase<List<CommonDataTrans.CommonDataFileSummary>> {
    private int month;
    private int fileType;
    private CommonDataTrans.CommonDataFileSummaryPull result;

    private DataFileSummaryRequest() {
    }

    public static DataFileSummaryRequest of(int month, int fileType) {
        DataFileSummaryRequest action = new DataFileSummaryRequest();
        action.month = month;
        action.fileType = fileType;
        return action;
    }

    @Override
    protected List<CommonDataTrans.CommonDataFileSummary> getResult() {
        // No parsed reply gives null. A parsed reply with no entries gives an empty list, because
        // protobuf repeated getters never return null.
        return result == null ? null : result.getListList();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = CommonDataTrans.CommonDataFileSummaryPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // For example, of(3, 1) sends open=true, firstValue=3 and secondValue=1.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(month).setSecondValue(fileType).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xAD;
    }
}
