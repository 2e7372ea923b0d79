// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// Callback of a package release: code 1 when the package is in place, -1 when it could not be.
package io.dcloud.common.DHInterface;

public interface k {
    Object a(int code, Object data);
}
