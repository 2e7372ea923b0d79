/*
 * Handles the server's answer to uploading one alarm setting from AlarmListFragment. The loading
 * indicator is hidden for every result code. On code 0 it redraws the row at the stored position
 * with the new alarm info and stores a rebuilt copy of the cell on the fragment. It then passes
 * the cell list to SettingCellBleProxy.updateCells and calls setResultCell. Any other code only
 * shows the "update failed" toast, so the fragment's row and cell stay as they were.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Device.EzonAlarmInfo;
import com.zalvelio.protocbuf.entity.Device.SettingCell;
import com.zalvelio.protocbuf.entity.Device.UpDeviceSettingResponse;
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.List;

class AlarmListResultCallback implements ResultCallback<UpDeviceSettingResponse> {
  final AlarmListFragment fragment;

  final int position;

  final EzonAlarmInfo info;

  final SettingCell cell;

  final List list;

  AlarmListResultCallback(AlarmListFragment fragment, int position, EzonAlarmInfo info,
      SettingCell cell, List list) {
    this.fragment = fragment;
    this.position = position;
    this.info = info;
    this.cell = cell;
    this.list = list;
  }

  @Override
  public void onResult(int resultcode, String msg, UpDeviceSettingResponse data) {
    this.fragment.hideLoading();
    if (resultcode == 0) {
      LineItemView view = (LineItemView)this.fragment.lineViews.get(position);
      this.fragment.bindAlarmView(view, info);
      // The fragment's cell is replaced only after the server accepts the change, so a failed
      // upload leaves the previously saved cell in place.
      this.fragment.cell = cell.toBuilder().build();
      SettingCellBleProxy.updateCells(this.fragment.requireContext(), list);
      this.fragment.setResultCell();
    } else {
      ToastHelper.makeText(this.fragment.getContext(), fragment.getString(R.string.com_update_fail), Toast.LENGTH_SHORT).show();
    }
  }
}
