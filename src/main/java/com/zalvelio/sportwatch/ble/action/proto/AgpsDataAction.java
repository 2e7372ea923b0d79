package com.zalvelio.sportwatch.ble.action.proto;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * One packet of an AGPS or calendar file: its index, the whole file's length, the file's time,
 * length bytes of the file from offset, and the phone's location with the AGPS file.
 */
public class AgpsDataAction extends BleActionBase<Agps.SetAGPSPull> {
    private int packageIndex;
    private int fileLength;
    private int agpsTime;
    private byte[] fileData;
    private int offset;
    private int length;
    private Agps.AGPSLocationInfo locationInfo;
    private Agps.AgpsFileType type;
    private Agps.SetAGPSPull result;

    private AgpsDataAction() {
    }

    public static AgpsDataAction create(int packageIndex, int fileLength, int agpsTime, byte[] fileData, int offset,
                                        int length, Agps.AGPSLocationInfo locationInfo, Agps.AgpsFileType type) {
        AgpsDataAction action = new AgpsDataAction();
        action.packageIndex = packageIndex;
        action.fileLength = fileLength;
        action.agpsTime = agpsTime;
        action.fileData = fileData;
        action.offset = offset;
        action.length = length;
        action.locationInfo = locationInfo;
        action.type = type;
        return action;
    }

    @Override
    protected Agps.SetAGPSPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = Agps.SetAGPSPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Agps.SetAGPSPush.Builder builder = Agps.SetAGPSPush.newBuilder().setPackageIndex(packageIndex)
                .setFileLength(fileLength).setAgpsTime(agpsTime).setOffset(offset).setType(type)
                // an empty packet (length 0) carries no bytes
                .setData(length > 0 ? ByteString.copyFrom(fileData, offset, length) : ByteString.EMPTY);
        if (locationInfo != null) {
            builder.setLocationInfo(locationInfo);
        }
        return builder.build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA5;
    }
}
