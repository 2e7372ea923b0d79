package com.zalvelio.sportwatch.ble.action.proto;

/**
 * Reads the watch information on the first protobuf watches: the same frame as DeviceInfoAction.
 */
public class DeviceInfoLegacyAction extends DeviceInfoAction {

    private DeviceInfoLegacyAction() {
    }

    public static DeviceInfoLegacyAction create(boolean open) {
        DeviceInfoLegacyAction action = new DeviceInfoLegacyAction();
        action.open = open;
        return action;
    }
}
