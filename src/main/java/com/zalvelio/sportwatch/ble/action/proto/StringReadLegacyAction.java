package com.zalvelio.sportwatch.ble.action.proto;

/**
 * Reads the pairing or device code on the first protobuf watches: the same frame as StringReadAction.
 */
public class StringReadLegacyAction extends StringReadAction {

    private StringReadLegacyAction() {
    }

    public static StringReadLegacyAction create(boolean open) {
        StringReadLegacyAction action = new StringReadLegacyAction();
        action.open = open;
        return action;
    }
}
