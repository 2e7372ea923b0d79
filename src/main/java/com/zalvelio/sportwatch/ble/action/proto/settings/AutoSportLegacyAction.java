package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The AutoSport setting for the first protobuf watches (818, 937): the same frame as AutoSportAction.
 */
public class AutoSportLegacyAction extends AutoSportAction {

    private AutoSportLegacyAction() {
    }

    public static AutoSportLegacyAction create(boolean open) {
        AutoSportLegacyAction action = new AutoSportLegacyAction();
        action.open = open;
        return action;
    }
}
