/*
 * Reads the KEY_ACTION extra from scanner page-event broadcasts and passes scan results or errors
 * to QrCodeManager, which hands them to its newest listener.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 二维码，广播
 */
class QrCodeReceiver extends BroadcastReceiver {

    final QrCodeManager owner;

    QrCodeReceiver(QrCodeManager qrCodeManager) {
        super();
        this.owner = qrCodeManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("KEY_ACTION");
        if ("KEY_ACTION_CLICK_MY_QRCODE".equals(action)) {

        } else if ("KEY_ACTION_SCAN_QRCODE".equals(action)) {
            // The content is passed on exactly as read, so it is null if the broadcast carries no
            // KEY_EXTRA_QR_CONTENT.
            String content = intent.getStringExtra("KEY_EXTRA_QR_CONTENT");
            owner.dispatchScanSuccess(content);

        } else if ("KEY_ACTION_SCAN_QRCODE_ERROR".equals(action)) {
            // The error path reads the same content extra and passes it on as the error text.
            String content = intent.getStringExtra("KEY_EXTRA_QR_CONTENT");
            owner.dispatchScanError(content);

        }
    }
}
