/*
 * Worker thread that runs ContactManager.loadContacts with the application context from BleConfig,
 * printing and swallowing any exception so the thread simply ends.
 */
package cn.zalvelio.www.ble.encs.data;

import cn.zalvelio.www.ble.BleConfig;

class ContactsLoadTask extends Thread {
    final ContactManager contactManager;
    ContactsLoadTask(ContactManager contactManager) {
        this.contactManager = contactManager;
    }
    @Override
    public void run() {
        try {
            contactManager.loadContacts(BleConfig.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
