package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The AutoPageTurning setting for the first protobuf watches (818, 937): the same frame as AutoPageTurningAction.
 */
public class AutoPageTurningLegacyAction extends AutoPageTurningAction {

    private AutoPageTurningLegacyAction() {
    }

    public static AutoPageTurningLegacyAction create(int timeInterVal) {
        AutoPageTurningLegacyAction action = new AutoPageTurningLegacyAction();
        action.timeInterVal = timeInterVal;
        return action;
    }
}
