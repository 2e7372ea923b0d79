// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// Answer to an event a mini app sent to the host.
package io.dcloud.feature.sdk;

public class DCUniMPJSCallback {
    private Object result;

    public void invoke(Object data) {
        result = data;
    }
}
