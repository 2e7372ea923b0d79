/*
 * Runs on the locationer's handler to register for updates first and then report the last known
 * fix, or a failure when there is none.
 */
package cn.zalvelio.www.gpslib.core.loc.gpsaltiloc;

class StartLocationTask implements Runnable {
    final AltitudeLocationer locationer;

    StartLocationTask(AltitudeLocationer locationer) {
        this.locationer = locationer;
    }

    @Override
    public void run() {
        locationer.requestUpdates();
        locationer.handleLocation(locationer.getLastLocation());
    }
}
