package cn.zalvelio.www.ble.encs.data;

import android.content.Context;

/**
 * Reads the attribute resource off the calling thread. Any exception is printed and dropped,
 * leaving the entries stored up to that point.
 */
class AttributeLoadTask extends Thread {
    final AttributeConfig attributeConfig;
    final Context context;

    AttributeLoadTask(AttributeConfig attributeConfig, Context context) {
        this.attributeConfig = attributeConfig;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            attributeConfig.loadAttributes(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
