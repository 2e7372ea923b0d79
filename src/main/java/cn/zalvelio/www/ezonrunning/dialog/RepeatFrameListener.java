/*
 * Changes the frame of one image each time an animation repeats, reading the image ids from
 * GuideDialog's arrays at a fixed index.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

class RepeatFrameListener implements Animation.AnimationListener {
    final GuideDialog dialog;

    final AtomicInteger counter;

    final int index;

    final ImageView imageView;

    RepeatFrameListener(GuideDialog dialog, AtomicInteger counter, int index, ImageView imageView) {
        this.dialog = dialog;
        this.counter = counter;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Every second repeat shows the extra image and then resets the count; if the extra id is
        // 0, the middle image is shown instead. Other repeats show the middle image. Example:
        // starting from 0, repeats count 1 (middle), 2 (extra, reset to 0), 1 (middle).
        int count = counter.incrementAndGet();
        if (count != 0 && count % 2 == 0) {
            if (dialog.extras[index] != 0) {
                imageView.setImageResource(dialog.extras[index]);
            } else {
                imageView.setImageResource(dialog.midImages[index]);
            }
            counter.set(0);
        } else {
            imageView.setImageResource(dialog.midImages[index]);
        }
    }
}
