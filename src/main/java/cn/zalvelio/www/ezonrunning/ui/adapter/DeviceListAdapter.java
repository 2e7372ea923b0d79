/*
 * Keeps scanned Bluetooth devices for a RecyclerView list and notifies the list of each change.
 * addDevice puts unselected items ahead of a tail block of selected or appended items, and both
 * paths skip a device whose name is already listed. Binding asks BleManagerProxy whether a row is
 * the current device and gives only the other rows a click listener that reports to the registered
 * OnDeviceClickListener.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
  DeviceListAdapter.OnDeviceClickListener listener;
  
  List<ScanResultItem> devices = Collections.synchronizedList(new ArrayList<ScanResultItem>());
  
  /**
   * Count of items at the tail added through appendDevice; insertDevice uses it to find where that
   * tail starts and clear resets it to 0.
   */
  private int appendedCount = 0;
  
  // inserts before the block of appended devices at the end of the list
  private void insertDevice(ScanResultItem item) {
    if (!containsDevice(item)) {
      // Example: with 5 items of which 2 were appended, the new item goes to index 3, just before
      // the appended block; Math.max keeps the index at 0 or above.
      int index = Math.max(0, this.devices.size() - this.appendedCount);
      this.devices.add(index, item);
      notifyItemInserted(index);
      // Rebinding every row refreshes the positions held by each row's DeviceClickListener after
      // the shift.
      notifyItemRangeChanged(0, this.devices.size());
    } 
  }
  
  private void appendDevice(ScanResultItem item) {
    if (!containsDevice(item)) {
      this.appendedCount++;
      this.devices.add(item);
      notifyItemInserted(this.devices.size() - 1);
      notifyItemRangeChanged(0, this.devices.size());
    } 
  }
  
  /**
   * Matches by device name only, so two devices with the same name count as one.
   */
  private boolean containsDevice(ScanResultItem item) {
    for (int i = 0; i < this.devices.size(); i++) {
      if (this.devices.get(i).device.getName().equals(item.device.getName()))
        return true; 
    } 
    return false;
  }
  
  public void clear() {
    int size = this.devices.size();
    this.devices.clear();
    this.appendedCount = 0;
    notifyItemRangeRemoved(0, size);
  }
  
  public void addDevice(ScanResultItem item, boolean append) {
    if (item == null)
      return; 
    if (!item.selected && !append) {
      insertDevice(item);
    } else {
      appendDevice(item);
    } 
  }
  
  public void setOnDeviceClickListener(DeviceListAdapter.OnDeviceClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int position) {
    ScanResultItem scanResultItem = this.devices.get(position);
    boolean isCurrent = BleManagerProxy.getInstance().isCurrentDevice(scanResultItem.device.getName());
    holder.bind(scanResultItem, isCurrent, position);
    if (isCurrent) {
      holder.itemView.setOnClickListener(null);
    } else {
      holder.itemView.setOnClickListener(new DeviceClickListener(this, scanResultItem, position));
    } 
  }
  
  @Override
  public int getItemCount() {
    return this.devices.size();
  }
  
  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_device, parent, false));
  }
  
  public static interface OnDeviceClickListener {
    void onDeviceClick(ScanResultItem item, int position);
  }
}
