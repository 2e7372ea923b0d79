package com.zalvelio.sportwatch.ble.action.proto;

/**
 * The SeatNotify setting for the first protobuf watches (818, 937): the same frame as SeatNotifyAction.
 */
public class SeatNotifyLegacyAction extends SeatNotifyAction {

    private SeatNotifyLegacyAction() {
    }

    public static SeatNotifyLegacyAction create(boolean isOpen, String startTime, String endTime) {
        SeatNotifyLegacyAction action = new SeatNotifyLegacyAction();
        action.isOpen = isOpen;
        action.startTime = startTime;
        action.endTime = endTime;
        return action;
    }
}
