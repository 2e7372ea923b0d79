/*
 * Copies one day row's checkbox state into the owning fragment's dayItems list, so the list, not
 * the widget, keeps the selection.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.CompoundButton;

class AlarmDateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AlarmDateSelectFragment.DayViewHolder holder;
    final int position;

    AlarmDateCheckedListener(AlarmDateSelectFragment.DayViewHolder dayViewHolder, int position) {
        this.holder = dayViewHolder;
        this.position = position;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // position is fixed when the listener is built, so a reused holder needs a new listener
        // for its new row, or toggles land on the old entry.
        this.holder.fragment.dayItems.get(this.position).checked = isChecked;
    }
}
