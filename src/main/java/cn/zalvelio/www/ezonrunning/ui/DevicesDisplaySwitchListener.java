package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * The position is fixed when the row is bound, but the item is read from adapter.options at toggle
 * time. That index must still hold the same item.
 */
class DevicesDisplaySwitchListener implements LineItemView.OnSwitchCheckedChangeListener {
  final DevicesDisplayAdapter adapter;

  final int position;

  final LineItemView view;

  DevicesDisplaySwitchListener(DevicesDisplayAdapter paramDevicesDisplayAdapter, int paramInt, LineItemView paramLineItemView) {
    this.adapter = paramDevicesDisplayAdapter;
    this.position = paramInt;
    this.view = paramLineItemView;
  }

  @Override
  public void onCheckedChanged(LineItemView paramLineItemView, boolean paramBoolean) {
    // Passes the row view so the adapter can update or revert the switch.
    this.adapter.onOptionChecked(this.position, paramBoolean, this.view, this.adapter.options.get(this.position));
  }
}
