/*
 * Turns handler messages into overlay actions on FloatViewCreator: what 0 shows the overlay, and
 * what 1 hides it, fading out when arg1 is nonzero. Other codes are ignored.
 */
package cn.zalvelio.www.ezonrunning.common;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final FloatViewCreator owner;

    MessageHandler(FloatViewCreator creator) {
        this.owner = creator;
    }

    @Override
    public void handleMessage(Message msg) {
        int objId = msg.what;

        switch (objId) {
            case 0:
                this.owner.show();
                break;
            case 1:
                FloatViewCreator.dispatchHide(this.owner, msg.arg1 != 0);
        }

    }
}
