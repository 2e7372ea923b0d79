// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// An item of the capsule menu: its title and the event id sent on a click.
package io.dcloud.feature.sdk;

public class q {
    private final String title;
    private final String id;

    public q(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
