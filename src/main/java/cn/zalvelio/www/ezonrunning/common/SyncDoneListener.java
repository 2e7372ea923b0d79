/*
 * When the status widget reports a finished sync, resets the creator's progress to 0 and posts a
 * hide message with fade-out.
 */
package cn.zalvelio.www.ezonrunning.common;

import cn.zalvelio.www.ezonrunning.view.StatusWidgetView;

class SyncDoneListener implements StatusWidgetView.OnSyncDoneListener {
    SyncDoneListener(FloatViewCreator creator) {
        this.owner = creator;
    }

    @Override
    public void onSyncDone() {
        this.owner.progress = 0.0F;
        this.owner.handler.obtainMessage(1, 1, 0).sendToTarget();
    }
    final FloatViewCreator owner;
}
