package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;

/**
 * The NewSportSetting setting for the first protobuf watches (818, 937): the same frame as NewSportSettingAction.
 */
public class NewSportSettingLegacyAction extends NewSportSettingAction {

    private NewSportSettingLegacyAction() {
    }

    public static NewSportSettingLegacyAction create(NewSportSettingEntity request) {
        NewSportSettingLegacyAction action = new NewSportSettingLegacyAction();
        action.request = request;
        return action;
    }
}
