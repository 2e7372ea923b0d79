package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The VirtualRabbit setting for the first protobuf watches (818, 937): the same frame as VirtualRabbitAction.
 */
public class VirtualRabbitLegacyAction extends VirtualRabbitAction {

    private VirtualRabbitLegacyAction() {
    }

    public static VirtualRabbitLegacyAction create(int meters, int seconds) {
        VirtualRabbitLegacyAction action = new VirtualRabbitLegacyAction();
        action.meters = meters;
        action.seconds = seconds;
        return action;
    }
}
