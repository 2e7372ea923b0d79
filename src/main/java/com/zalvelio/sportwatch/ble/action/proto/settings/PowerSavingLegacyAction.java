package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The PowerSaving setting for the first protobuf watches (818, 937): the same frame as PowerSavingAction.
 */
public class PowerSavingLegacyAction extends PowerSavingAction {

    private PowerSavingLegacyAction() {
    }

    public static PowerSavingLegacyAction create(boolean open) {
        PowerSavingLegacyAction action = new PowerSavingLegacyAction();
        action.open = open;
        return action;
    }
}
