package com.zalvelio.sportwatch.ble.action.proto.record;

/**
 * Heart-rate day list on the first protobuf watches: the same frame as HrDayListAction.
 */
public class HrDayListLegacyAction extends HrDayListAction {

    private HrDayListLegacyAction() {
    }

    public static HrDayListLegacyAction create(int index, int count) {
        HrDayListLegacyAction action = new HrDayListLegacyAction();
        action.index = index;
        action.count = count;
        return action;
    }
}
