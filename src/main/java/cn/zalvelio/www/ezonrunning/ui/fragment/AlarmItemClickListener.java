/*
 * Handles a tap on one alarm row: an enabled alarm opens the time picker for editing, and a
 * disabled one is only switched on.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

class AlarmItemClickListener implements View.OnClickListener {
    final AlarmListFragment fragment;
    final LineItemView itemView;
    final int position;

    AlarmItemClickListener(AlarmListFragment fragment, LineItemView itemView, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position must be a valid index into the cell's alarm list; the picker receives that
        // alarm entry and its index, and 1010 tags this request when the result comes back.
        if (this.itemView.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmInfo", this.fragment.cell.getValue().getAlarmList(this.position));
            bundle.putInt("index", this.position);
            FragmentLoaderActivity.showForResult(this.fragment.getActivity(), "FRAGMENT_ALARM_LIST_TIME_PICKER", bundle, 1010);
            return;
        }
        this.itemView.setSwitch(true);
    }
}
