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
    // The item bound to this row is passed, so it matches the device checked above.
    if (adapter.listener != null && !isCurrent)
      adapter.listener.onDeviceClick(this.device, position); 
  }
}
