/*
 * Takes InnerService out of the foreground, removing its notification, and then stops it.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

final class StopServiceRunnable implements Runnable {

    final SportDeamonService.InnerService service;

    StopServiceRunnable(SportDeamonService.InnerService innerService) {
        this.service = innerService;
    }

    @Override
    public final void run() {
        this.service.stopForeground(true);
        this.service.stopSelf();
    }

}
