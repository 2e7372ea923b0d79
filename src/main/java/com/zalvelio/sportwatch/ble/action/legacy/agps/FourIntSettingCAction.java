package com.zalvelio.sportwatch.ble.action.legacy.agps;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * The header of the AGPS file before its blocks are sent: "FOURC" at bytes 0-4, the file time
 * (seconds) as an int at 5-8, the block count at 9-10, the total length as an int at 11-14 and
 * the CRC at 15-16, all little-endian. The watch answers "FOURCOK".
 */
public class FourIntSettingCAction extends BaseAction<Boolean> {

    private static final String KEY = "FOURC";

    private int fileTime;
    private int blockCount;
    private int totalLength;
    private int crc;
    private boolean success = false;

    private FourIntSettingCAction() {
        super();
    }

    public static FourIntSettingCAction create(int changeSize, int offset, int bigCrc, int smallCrc) {
        FourIntSettingCAction action = new FourIntSettingCAction();
        action.fileTime = changeSize;
        action.blockCount = offset;
        action.totalLength = bigCrc;
        action.crc = smallCrc;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        success = true;
    }

    @Override
    public void fillRequest(byte[] data) {
        for (int i = 0; i < KEY.length(); i++) {
            data[i] = (byte) KEY.charAt(i);
        }
        ByteArrayCodec.writeIntLittleEndian(data, fileTime, 5);
        ByteArrayCodec.writeUnsignedShortLittleEndian(data, blockCount, 9);
        ByteArrayCodec.writeIntLittleEndian(data, totalLength, 11);
        ByteArrayCodec.writeUnsignedShortLittleEndian(data, crc, 15);
    }

    @Override
    protected void deliver() {
        setResult(success);
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return (KEY + "OK").equals(ByteUtils.leadingBytesToString(data, KEY.length() + 2));
    }
}
