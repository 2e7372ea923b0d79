/*
 * Wheel dialog callback that stores the picked duration in the partner fragment and redraws its
 * item; cancelling leaves the current duration unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelPartnerDurationPickDialog;

class PartnerDurationPickListener implements WheelPartnerDurationPickDialog.WheelDurationPickerListener {
    final PartnerSetFragment fragment;

    PartnerDurationPickListener(PartnerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnSelected(int durationResult) {
        fragment.duration = durationResult;
        fragment.showItem();
    }

    @Override
    public void OnCancel() {
    }
}
