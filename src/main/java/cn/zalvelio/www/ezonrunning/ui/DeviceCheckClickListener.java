/*
 * Click handler for a checkbox row in DevicesDisplayAdapter. A click anywhere on the row flips the
 * checkbox and reports the new state, with the option at that position, to the adapter.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

class DeviceCheckClickListener implements View.OnClickListener {

    final DevicesDisplayAdapter.CheckBoxViewHolder holder;
    final int position;

    DeviceCheckClickListener(DevicesDisplayAdapter.CheckBoxViewHolder checkBoxViewHolder, int position) {
        this.holder = checkBoxViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // XOR with true inverts the current state. The state is read again on the next line, so
        // the adapter gets the value after the flip.
        this.holder.checkBox.setChecked(this.holder.checkBox.isChecked() ^ true);
        this.holder.adapter().onOptionChecked(this.position, this.holder.checkBox.isChecked(), this.holder.checkBox, (DevicesDisplayAdapter.SettingOption) this.holder.adapter().options.get(this.position));
    }
}
