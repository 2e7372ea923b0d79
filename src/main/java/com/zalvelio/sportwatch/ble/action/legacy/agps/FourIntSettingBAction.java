package com.zalvelio.sportwatch.ble.action.legacy.agps;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * The header of the calendar (cal) file before its blocks are sent: "FOURB" at bytes 0-4, the file time
 * (seconds) as an int at 5-8, the block count at 9-10, the total length as an int at 11-14 and
 * the CRC at 15-16, all little-endian. The watch answers "FOURBOK".
 */
public class FourIntSettingBAction extends BaseAction<Boolean> {

    private final String key;
    private int fileTime;
    private int blockCount;
    private int totalLength;
    private int crc;
    private boolean success = false;

    /** key: the header's name, "FOURB" here, "FOURC" for the AGPS file (FourIntSettingCAction). */
    FourIntSettingBAction(String key) {
        super();
        this.key = key;
    }

    public static FourIntSettingBAction create(int seconds, int count, int totalLength, int isCRC) {
        return new FourIntSettingBAction("FOURB").with(seconds, count, totalLength, isCRC);
    }

    final FourIntSettingBAction with(int fileTime, int blockCount, int totalLength, int crc) {
        this.fileTime = fileTime;
        this.blockCount = blockCount;
        this.totalLength = totalLength;
        this.crc = crc;
        return this;
    }

    @Override
    public void parseResponse(byte[] data) {
        success = true;
    }

    @Override
    public void fillRequest(byte[] data) {
        for (int i = 0; i < key.length(); i++) {
            data[i] = (byte) key.charAt(i);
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
        return (key + "OK").equals(ByteUtils.leadingBytesToString(data, key.length() + 2));
    }
}
