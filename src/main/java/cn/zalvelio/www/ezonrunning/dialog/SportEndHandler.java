/*
 * Stores each message's what code as the dialog's state. It redraws the page only while viewPager
 * exists and isDestory is false, so the state is still recorded when the redraw is skipped.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SportEndHandler extends Handler {
    final SportEndDialog dialog;

    SportEndHandler(SportEndDialog sportEndDialog, Looper looper) {
        super(looper);
        this.dialog = sportEndDialog;
    }

    @Override
    public void handleMessage(Message message) {
        this.dialog.state = message.what;
        if (dialog.viewPager != null && !dialog.isDestory) {
            dialog.refreshPage();
        }
    }
}
