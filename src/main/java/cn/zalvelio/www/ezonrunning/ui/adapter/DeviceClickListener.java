package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.View;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

class DeviceClickListener implements View.OnClickListener {
  final DeviceListAdapter adapter;

  final ScanResultItem device;

  final int position;

  DeviceClickListener(DeviceListAdapter adapter, ScanResultItem device, int position) {
    this.adapter = adapter;
    this.device = device;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    // The current device is checked again at click time, because it may have changed since bind.
    boolean isCurrent = BleManagerProxy.getInstance().isCurrentDevice(this.device.device.getName());
    // The item is read by position at click time, so it reflects the list as it is now.
    if (adapter.listener != null && !isCurrent)
      adapter.listener.onDeviceClick(adapter.devices.get(position), position); 
  }
}
