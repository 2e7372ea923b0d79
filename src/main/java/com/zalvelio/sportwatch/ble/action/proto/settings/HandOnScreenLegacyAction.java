package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The HandOnScreen setting for the first protobuf watches (818, 937): the same frame as HandOnScreenAction.
 */
public class HandOnScreenLegacyAction extends HandOnScreenAction {

    private HandOnScreenLegacyAction() {
    }

    public static HandOnScreenLegacyAction create(boolean isOpen, int intervalTime) {
        HandOnScreenLegacyAction action = new HandOnScreenLegacyAction();
        action.isOpen = isOpen;
        action.intervalTime = intervalTime;
        return action;
    }
}
