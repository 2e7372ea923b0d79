/*
 * Receives the server reply to an alarm switch change. Result code 0 means success: the fragment
 * takes the updated cell, the same single-cell list is passed to SettingCellBleProxy.updateCells,
 * and setResultCell is called. Any other code shows a failure toast and flips the switch view back
 * to its previous state.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.List;

class SettingUpdateCallback implements ResultCallback<Device.UpDeviceSettingResponse> {
	final AlarmSwitchListener owner;
	final Device.SettingCell cell;
	final List cells;
	final LineItemView view;
	final boolean checked;

	SettingUpdateCallback(AlarmSwitchListener owner, Device.SettingCell cell,
			List cells, LineItemView view, boolean checked) {
		super();
		this.owner = owner;
		this.cell = cell;
		this.cells = cells;
		this.view = view;
		this.checked = checked;
	}

	@Override
	public void onResult(int resultCode, String errMsg,
			Device.UpDeviceSettingResponse response) {
		AlarmListFragment fragment = owner.fragment;
		fragment.hideLoading();
		if (resultCode == 0) {
			// The fragment's cell changes only here, so the next toggle starts from the state the
			// server accepted.
			fragment.cell = cell.toBuilder().build();

			SettingCellBleProxy.updateCells(fragment.requireContext(), cells);
			fragment.setResultCell();
		} else {
			ToastHelper.makeText(fragment.getContext(),
					fragment
							.getString(R.string.com_update_fail),
					Toast.LENGTH_SHORT).show();
			// 恢复原状
			view.setSwitch(!checked, false);
		}

	}
}
