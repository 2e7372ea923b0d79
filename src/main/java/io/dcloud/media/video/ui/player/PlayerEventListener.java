/*
 * Callback that receives a player event as a name plus a string payload.
 */
package io.dcloud.media.video.ui.player;

public interface PlayerEventListener {
    void onPlayerEvent(String eventName, String eventPayload);
}
