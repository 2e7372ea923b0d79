package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The BtnVoice setting for the first protobuf watches (818, 937): the same frame as BtnVoiceAction.
 */
public class BtnVoiceLegacyAction extends BtnVoiceAction {

    private BtnVoiceLegacyAction() {
    }

    public static BtnVoiceLegacyAction create(boolean isOpen) {
        BtnVoiceLegacyAction action = new BtnVoiceLegacyAction();
        action.isOpen = isOpen;
        return action;
    }
}
