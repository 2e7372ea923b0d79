package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The DeviceLapSet setting for the first protobuf watches (818, 937): the same frame as DeviceLapSetAction.
 */
public class DeviceLapSetLegacyAction extends DeviceLapSetAction {

    private DeviceLapSetLegacyAction() {
    }

    public static DeviceLapSetLegacyAction create(boolean distanceLap, int value, boolean open) {
        DeviceLapSetLegacyAction action = new DeviceLapSetLegacyAction();
        action.distanceLap = distanceLap;
        action.value = value;
        action.open = open;
        return action;
    }
}
