/*
 * Checks whether an event name is one of five scroll-related event names.
 */
package io.dcloud.feature.scroll;

public class ScrollEventMatcher {
    public static boolean isScrollEvent(String eventName) {
        // Matching is case-sensitive, so "Scroll" returns false, and a switch on a null String
        // throws NullPointerException.
        switch (eventName) {
            case "scroll":
            case "scrollstart":
            case "scrollend":
            case "scrolltoupper":
            case "scrolltolower":
                return true;
            default:
                return false;
        }
    }
}
