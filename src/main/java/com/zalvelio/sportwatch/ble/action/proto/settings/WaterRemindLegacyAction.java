package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The WaterRemind setting for the first protobuf watches (818, 937): the same frame as WaterRemindAction.
 */
public class WaterRemindLegacyAction extends WaterRemindAction {

    private WaterRemindLegacyAction() {
    }

    public static WaterRemindLegacyAction create(boolean open, String startTime, String endTime, int intervalTime) {
        WaterRemindLegacyAction action = new WaterRemindLegacyAction();
        action.open = open;
        action.startTime = startTime;
        action.endTime = endTime;
        action.intervalTime = intervalTime;
        return action;
    }
}
