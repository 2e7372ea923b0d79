/*
 * Moves the target wheel and its label to a given value without firing the fragment's own wheel
 * callbacks. As a Runnable it detaches the fragment's listeners, updates the text, field and wheel
 * position, then reattaches them.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import com.cyrorio.lib.base.utils.NumberUtils;

class WheelValueUpdater implements Runnable {
    final TargetSetFragment fragment;
    final int value;

    WheelValueUpdater(TargetSetFragment fragment, int value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        // Both listeners are removed first so the setCurrentItem below does not call back into the
        // fragment and feed this change back in as user input.
        this.fragment.wvW.removeScrollingListener(this.fragment);
        this.fragment.wvW.removeChangingListener(this.fragment);
        // The shown value is clamped to at least minValue; the km format appends "km" to
        // NumberUtils' formatted number.
        if (this.fragment.kmFormat) {
            this.fragment.tvTarget.setText(NumberUtils.formatKMKeepOneNumber(Math.max(this.value, this.fragment.minValue)) + "km");
        } else {
            this.fragment.tvTarget.setText(String.valueOf(Math.max(this.value, this.fragment.minValue)));
        }
        // The stored value uses the same clamp as the label, so the field and the text agree.
        this.fragment.value = Math.max(this.value, this.fragment.minValue);
        // Integer division maps the value to a wheel index, so step must not be zero. For example,
        // minValue 1000, step 500 and value 2600 give (2600 − 1000) / 500 = 3.
        int curIndex = (this.value - this.fragment.minValue) / this.fragment.step;
        // A value below minValue gives a negative index, which is clamped to item 0 to match the
        // clamped text.
        this.fragment.wvW.setCurrentItem(Math.max(0, curIndex), true);
        // Listeners are added back only after the move, so later scrolls by the user reach the
        // fragment again.
        this.fragment.wvW.addChangingListener(this.fragment);
        this.fragment.wvW.addScrollingListener(this.fragment);
    }
}
