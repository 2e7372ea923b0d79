/*
 * Holds the started, ready and paused flags and the path of a launch; reset returns all four to
 * their initial values.
 */
package io.dcloud.common.app;

class LaunchState {
    boolean started = false;
    String path;
    boolean ready = false;
    boolean paused = false;

    public void reset() {
        started = false;
        path = null;
        ready = false;
        paused = false;
    }
}
