/*
 * Runnable that requests the phone step day list with the application context and passes
 * PhoneStepDownloadCallback to handle the result.
 */
package cn.zalvelio.www.http;

import com.cyrorio.lib.base.app.LibAppHelper;

class PhoneStepDownloadTask implements Runnable {

    final MovementManager owner;

    PhoneStepDownloadTask(MovementManager outerClass) {
        owner = outerClass;
    }

    @Override
    public void run() {
        EzonHttpApi.getPhoneStepList(LibAppHelper.getApplicationNonNull(), new PhoneStepDownloadCallback(this));
    }
}
