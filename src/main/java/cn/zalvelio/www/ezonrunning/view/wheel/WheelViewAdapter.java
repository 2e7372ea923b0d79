package cn.zalvelio.www.ezonrunning.view.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a {@link WheelView} its items.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /** The view drawn in a slot that has no item (above the first or below the last). */
    View getEmptyItem(View convertView, ViewGroup parent);
}
