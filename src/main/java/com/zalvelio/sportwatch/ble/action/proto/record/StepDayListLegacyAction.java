package com.zalvelio.sportwatch.ble.action.proto.record;

/**
 * Step day list on the first protobuf watches: the same frame as StepDayListAction.
 */
public class StepDayListLegacyAction extends StepDayListAction {

    private StepDayListLegacyAction() {
    }

    public static StepDayListLegacyAction create(int index, int count) {
        StepDayListLegacyAction action = new StepDayListLegacyAction();
        action.index = index;
        action.count = count;
        return action;
    }
}
