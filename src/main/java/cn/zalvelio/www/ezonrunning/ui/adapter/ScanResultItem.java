/*
 * Pairs a scanned BLE device with a selected flag; DeviceListAdapter places selected items in its
 * appended tail block.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

public class ScanResultItem {
  public BLEDeviceScanResult device;
  
  public boolean selected;
  
  public ScanResultItem(BLEDeviceScanResult device, boolean selected) {
    this.device = device;
    this.selected = selected;
  }
}
