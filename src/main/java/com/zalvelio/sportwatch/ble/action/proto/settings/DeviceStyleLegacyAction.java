package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The DeviceStyle setting for the first protobuf watches (818, 937): the same frame as DeviceStyleAction.
 */
public class DeviceStyleLegacyAction extends DeviceStyleAction {

    private DeviceStyleLegacyAction() {
    }

    public static DeviceStyleLegacyAction create(int style) {
        DeviceStyleLegacyAction action = new DeviceStyleLegacyAction();
        action.style = style;
        return action;
    }
}
