/*
 * Uses the shared LiveDataEventBus to check that a channel is looked up by its name and that a new
 * observer does not receive a value posted before it subscribed.
 */
package com.cyrorio.lib.base.eventbus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataEventBusTest {
    @Test
    public void observersGetOnlyEventsPostedAfterTheySubscribed() {
        LiveDataEventBus bus = LiveDataEventBus.getInstance();
        bus.getChannel("TestChannel", LiveDataEventData.class).post(new LiveDataEventData("old"));

        List<String> seen = new ArrayList<>();
        bus.getChannel("TestChannel", LiveDataEventData.class).observeForever(e -> seen.add(e.getEventKey()));
        // The earlier post is not replayed when the observer subscribes.
        assertEquals(0, seen.size());

        bus.getChannel("TestChannel", LiveDataEventData.class).post(new LiveDataEventData("new"));
        assertEquals(1, seen.size());
        assertEquals("new", seen.get(0));
    }

    @Test
    public void oneChannelPerName() {
        LiveDataEventBus bus = LiveDataEventBus.getInstance();
        List<Object> seen = new ArrayList<>();
        // An untyped lookup and a Boolean lookup of Shared reach the same channel, while the post
        // to Other must not reach this observer.
        bus.getChannel("Shared").observeForever(seen::add);
        bus.getChannel("Shared", Boolean.class).post(true);
        bus.getChannel("Other", Boolean.class).post(false);
        assertEquals(1, seen.size());
        assertEquals(true, seen.get(0));
    }
}
