package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The HrMonitor setting for the first protobuf watches (818, 937): the same frame as HrMonitorAction.
 */
public class HrMonitorLegacyAction extends HrMonitorAction {

    private HrMonitorLegacyAction() {
    }

    public static HrMonitorLegacyAction create(boolean isOpen, int hour) {
        HrMonitorLegacyAction action = new HrMonitorLegacyAction();
        action.isOpen = isOpen;
        action.hour = hour;
        return action;
    }
}
