package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The DoNotDisturb setting for the first protobuf watches (818, 937): the same frame as DoNotDisturbAction.
 */
public class DoNotDisturbLegacyAction extends DoNotDisturbAction {

    private DoNotDisturbLegacyAction() {
    }

    public static DoNotDisturbLegacyAction create(String startTime, String endTime, boolean enable) {
        DoNotDisturbLegacyAction action = new DoNotDisturbLegacyAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.enable = enable;
        return action;
    }
}
