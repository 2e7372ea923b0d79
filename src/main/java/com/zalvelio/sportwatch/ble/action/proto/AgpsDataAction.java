/*
 * Packs one packet of an AGPS or calendar file into a SetAGPSPush protobuf and decodes the watch's
 * SetAGPSPull reply. create only stores the values, and onProtoBufMsgData builds the message when
 * it is asked for. onParserResultData keeps the parsed reply for getResult, which stays null until
 * a reply is parsed.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * One packet of an AGPS or calendar file: its index, the file's number of packets, the file's time,
 * the packet's bytes, the days the file covers, the whole file's CRC, and the phone's location with
 * the AGPS file.
 */
public class AgpsDataAction extends BleActionBase<Agps.SetAGPSPull> {
    private int packageIndex;
    private int fileLength;
    private int agpsTime;
    private byte[] fileData;
    private int cacheDay;
    private int crc;
    private Agps.AGPSLocationInfo locationInfo;
    private Agps.AgpsFileType type;
    private Agps.SetAGPSPull result;

    private AgpsDataAction() {
    }

    public static AgpsDataAction create(int packageIndex, int fileLength, int agpsTime, byte[] fileData, int cacheDay,
                                        int crc, Agps.AGPSLocationInfo locationInfo, Agps.AgpsFileType type) {
        AgpsDataAction action = new AgpsDataAction();
        action.packageIndex = packageIndex;
        action.fileLength = fileLength;
        action.agpsTime = agpsTime;
        // Stored by reference, so the array's contents at the time the message is built are what
        // gets sent.
        action.fileData = fileData;
        action.cacheDay = cacheDay;
        action.crc = crc;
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
        // These protobuf setters reject null, so type and fileData must be set;
        // ByteString.copyFrom copies the bytes into the message.
        Agps.SetAGPSPush.Builder builder = Agps.SetAGPSPush.newBuilder().setPackageIndex(packageIndex)
                .setFileLength(fileLength).setAgpsTime(agpsTime).setCacheDay(cacheDay).setType(type)
                .setCrc(crc).setData(ByteString.copyFrom(fileData));
        // Location is optional: it is added only when given, because passing null to the setter
        // would throw.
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
