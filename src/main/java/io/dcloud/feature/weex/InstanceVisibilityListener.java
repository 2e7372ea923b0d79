/*
 * Passes a weex instance's appear event to the owning wrapper, handing itself over, and ignores
 * the disappear event.
 */
package io.dcloud.feature.weex;

import com.taobao.weex.WXSDKInstance;

class InstanceVisibilityListener implements WXSDKInstance.OnInstanceVisibleListener {
    final WeexInstanceWrapper owner;

    InstanceVisibilityListener(WeexInstanceWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onAppear() {
        this.owner.onInstanceAppear(this);
    }

    @Override
    public void onDisappear() {
    }
}
