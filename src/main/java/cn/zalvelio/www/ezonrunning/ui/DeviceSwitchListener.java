/*
 * Bridges a LineItemView switch to DevicesDisplayAdapter.onOptionChecked. It captures the row
 * position, view and option when it is created, so the adapter learns which option changed along
 * with the new state.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

class DeviceSwitchListener implements LineItemView.OnSwitchCheckedChangeListener {
    final DevicesDisplayAdapter adapter;
    final int position;
    final LineItemView view;
    final DevicesDisplayAdapter.SettingOption item;

    DeviceSwitchListener(DevicesDisplayAdapter devicesDisplayAdapter, int position, LineItemView lineItemView, DevicesDisplayAdapter.SettingOption settingOption) {
        this.adapter = devicesDisplayAdapter;
        this.position = position;
        this.view = lineItemView;
        this.item = settingOption;
    }

    @Override
    public void onCheckedChanged(LineItemView adapterView, boolean isChecked) {
        // The view passed to the callback is ignored. The adapter gets the captured view and
        // option instead.
        this.adapter.onOptionChecked(position, isChecked, view, item);
    }
}
