/*
 * Builds a twelve-item WheelView with a text adapter and logs its changing and scrolling events
 * into one list. It then checks the order of those events and the wrapped index after an animated
 * set and a set on a cyclic wheel.
 */
package cn.zalvelio.www.ezonrunning.view.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.zalvelio.www.ezonrunning.view.wheel.adapters.AbstractWheelAdapter;

/** The profile pickers' wheel: setting an item tells the listeners, and a cyclic wheel wraps. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void setCurrentItemTellsListenersAndWraps() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        // Each item shows its index plus one, so index 0 reads 1 and index 11 reads 12.
        wheel.setViewAdapter(new AbstractWheelAdapter() {
            @Override public int getItemsCount() { return 12; }
            @Override public View getItem(int index, View convertView, ViewGroup parent) {
                TextView view = new TextView(context);
                view.setText(String.valueOf(index + 1));
                return view;
            }
        });
        List<String> events = new ArrayList<>();
        // Both listeners write to the same list, so the assertion below checks the order of change
        // and scroll events together.
        wheel.addChangingListener((w, oldValue, newValue) -> events.add(oldValue + ">" + newValue));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView w) { events.add("start"); }
            @Override public void onScrollingFinished(WheelView w) { events.add("end"); }
        });
        // The animated set is expected to bracket its change with scrolling start and end events,
        // giving start, 0>5, end.
        wheel.setCurrentItem(5, true);
        wheel.setCyclic(true);
        // With cyclic on, index 13 of a 12-item wheel wraps to 13 - 12 = 1, and this plain set
        // reports 5>1 with no scrolling events.
        wheel.setCurrentItem(13);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals("[start, 0>5, end, 5>1]", events.toString());
    }
}
