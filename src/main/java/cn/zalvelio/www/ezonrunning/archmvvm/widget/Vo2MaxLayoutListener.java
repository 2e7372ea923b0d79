/*
 * One-shot layout listener: on the first global layout pass it unregisters itself and starts the
 * layout's animation, so the animation runs once after the view is laid out.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.ViewTreeObserver;

import cn.zalvelio.www.ezonrunning.view.Vo2MaxLayout;

public final class Vo2MaxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Vo2MaxLayout layout;

    Vo2MaxLayoutListener(Vo2MaxLayout vo2MaxLayout) {
        this.layout = vo2MaxLayout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.layout.anim();
    }
}
