/*
 * Wheel dialog callback that stores the picked distance in the partner fragment and redraws its
 * item; cancelling leaves the current distance unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDistancePickDialog;

class PartnerDistancePickListener implements WheelDistancePickDialog.WheelDistancePickerListener {
    final PartnerSetFragment fragment;

    PartnerDistancePickListener(PartnerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnSelected(int distanceResult) {
        fragment.distance = distanceResult;
        fragment.showItem();
    }

    @Override
    public void OnCancel() {
    }
}
