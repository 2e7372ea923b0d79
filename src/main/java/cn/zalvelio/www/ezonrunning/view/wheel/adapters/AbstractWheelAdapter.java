package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

import cn.zalvelio.www.ezonrunning.view.wheel.WheelViewAdapter;

/**
 * Base of the wheel adapters: no view for empty slots unless a subclass gives one.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }
}
