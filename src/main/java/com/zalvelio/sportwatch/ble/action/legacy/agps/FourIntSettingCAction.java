package com.zalvelio.sportwatch.ble.action.legacy.agps;

/**
 * The header of the AGPS file before its blocks are sent: "FOURC" at bytes 0-4, the file time
 * (seconds) as an int at 5-8, the block count at 9-10, the total length as an int at 11-14 and
 * the CRC at 15-16, all little-endian. The watch answers "FOURCOK".
 */
public class FourIntSettingCAction extends FourIntSettingBAction {

    private FourIntSettingCAction() {
        super("FOURC");
    }

    public static FourIntSettingCAction create(int changeSize, int offset, int bigCrc, int smallCrc) {
        FourIntSettingCAction action = new FourIntSettingCAction();
        action.with(changeSize, offset, bigCrc, smallCrc);
        return action;
    }
}
