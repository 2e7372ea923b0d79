package com.zalvelio.sportwatch.ble.action.proto.settings;

/**
 * The HrChartLength setting for the first protobuf watches (818, 937): the same frame as HrChartLengthAction.
 */
public class HrChartLengthLegacyAction extends HrChartLengthAction {

    private HrChartLengthLegacyAction() {
    }

    public static HrChartLengthLegacyAction create(boolean openHrChart, int timeLength) {
        HrChartLengthLegacyAction action = new HrChartLengthLegacyAction();
        action.openHrChart = openHrChart;
        action.timeLength = timeLength;
        return action;
    }
}
