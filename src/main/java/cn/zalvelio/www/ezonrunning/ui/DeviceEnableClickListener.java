/*
 * Click handler for a radio row in DevicesDisplayAdapter. A click selects the row's radio button
 * and reports the option at that position to the adapter.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

class DeviceEnableClickListener implements View.OnClickListener {

    final DevicesDisplayAdapter.RadioViewHolder holder;
    final int position;

    DeviceEnableClickListener(DevicesDisplayAdapter.RadioViewHolder radioViewHolder, int i) {
        holder = radioViewHolder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The button is always set, never cleared. Clicking a row that is already selected reports
        // true to the adapter again.
        holder.radioButton.setChecked(true);
        this.holder.adapter().onOptionChecked(position, true, holder.radioButton, (DevicesDisplayAdapter.SettingOption) holder.adapter().options.get(position));
    }
}
