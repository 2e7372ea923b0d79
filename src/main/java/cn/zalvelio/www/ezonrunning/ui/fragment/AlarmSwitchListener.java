/*
 * Handles a toggle of one alarm's switch. It rebuilds the fragment's setting cell with that
 * alarm's enable flag set to the new state, shows a loading state and sends the cell to the server
 * through EzonHttpApi, leaving SettingUpdateCallback to commit or undo the change.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Device;

import java.util.ArrayList;
import java.util.List;

class AlarmSwitchListener implements
		LineItemView.OnSwitchCheckedChangeListener {
	final AlarmListFragment fragment;
	final Device.EzonAlarmInfo info;
	final int index;

	AlarmSwitchListener(AlarmListFragment fragment, Device.EzonAlarmInfo info,
			int index) {
		super();
		this.fragment = fragment;
		this.info = info;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(LineItemView view, boolean checked) {
		Device.EzonAlarmInfo updated = info.toBuilder().setEzonEnable(checked)
				.build();
		// Replaces only the alarm at index; fragment.cell keeps the old state until the callback
		// sees success.
		Device.SettingCellValue value = fragment.cell.getValue().toBuilder()
				.setAlarmList(index, updated).build();
		Device.SettingCell updatedCell = fragment.cell.toBuilder().setValue(value)
				.build();
		List cells = new ArrayList();
		cells.add(updatedCell);
		fragment.showLoading();
		EzonHttpApi.updateDeviceSetting(fragment.getContext(), updatedCell,
				fragment.deviceId, true, new SettingUpdateCallback(this,
						updatedCell, cells, view, checked));
	}
}
