package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The TempUnit setting for the first protobuf watches (818, 937): the same frame as TempUnitAction.
 */
public class TempUnitLegacyAction extends TempUnitAction {

    private TempUnitLegacyAction() {
    }

    public static TempUnitLegacyAction create(boolean isFahrenheit) {
        TempUnitLegacyAction action = new TempUnitLegacyAction();
        action.isFahrenheit = isFahrenheit;
        return action;
    }
}
