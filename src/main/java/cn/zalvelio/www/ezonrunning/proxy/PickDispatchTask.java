/*
 * Runnable that delivers a pick result to the listener stored at index in the proxy's listener
 * list, skipping a null entry. It then removes that entry so the listener is used once.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import java.util.List;

final class PickDispatchTask implements Runnable {

  final ImagePickProxy owner;
  final int index;
  final List items;
  final boolean flag;

  PickDispatchTask(ImagePickProxy imagePickProxy, int index, List items, boolean flag) {
    this.owner = imagePickProxy;
    this.index = index;
    this.items = items;
    this.flag = flag;
  }

  @Override
  public final void run() {
    PickListener pickListener = (PickListener) ImagePickProxy.getListeners(owner).get(index);
    if (null != pickListener) {
      pickListener.onPick(items, flag);
    }
    ImagePickProxy.getListeners(owner).remove(index);
  }
}
