/*
 * Row click handler that flips the switch of a captured LineItemView. A tap on the row therefore
 * acts like a tap on the switch.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

class DeviceSwitchToggleListener implements View.OnClickListener {
    final DevicesDisplayAdapter adapter;
    final LineItemView view;

    DeviceSwitchToggleListener(DevicesDisplayAdapter devicesDisplayAdapter, LineItemView lineItemView) {
        this.adapter = devicesDisplayAdapter;
        this.view = lineItemView;
    }

    @Override
    public void onClick(View view) {
        // Acts on the captured field, not on the clicked view passed in as a parameter.
        this.view.setSwitch(!this.view.isChecked());
    }
}
