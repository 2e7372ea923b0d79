/*
 * Builds a circular reveal or hide through VisibleBuilder. show or hide picks the direction,
 * triggerView and setInterpolator are optional, and go computes the circle, runs the animation and
 * reports to the listener. The duration comes from a static field shared by every builder, so init
 * changes every animation started after it.
 */
package com.cyrorio.lib.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal and hide of a view, spreading from (or shrinking to) the centre of a trigger
 * view. init sets the duration of the next animations; the full-screen duration and colour it
 * also takes belong to the full-activity reveal, which this class does not offer.
 */
public class CircularAnim {
    /**
     * Duration in milliseconds of each reveal or hide until init replaces it.
     */
    private static long perimeterDuration = 618;

    public interface OnAnimationEndListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public static void init(long perimeterDuration, long fullActivityDuration, int colorOrImageRes) {
        CircularAnim.perimeterDuration = perimeterDuration;
    }

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public static class VisibleBuilder {
        private final View view;
        private final boolean show;
        private View triggerView;
        private TimeInterpolator interpolator;

        VisibleBuilder(View view, boolean show) {
            this.view = view;
            this.show = show;
        }

        public VisibleBuilder triggerView(View triggerView) {
            this.triggerView = triggerView;
            return this;
        }

        public VisibleBuilder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public void go(final OnAnimationEndListener listener) {
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            float small = 0f;
            if (triggerView != null) {
                int[] t = new int[2];
                int[] v = new int[2];
                triggerView.getLocationInWindow(t);
                view.getLocationInWindow(v);
                // Window locations put the trigger's centre into the view's own coordinates, so
                // the circle starts where the trigger sits, even outside the view.
                cx = t[0] - v[0] + triggerView.getWidth() / 2;
                cy = t[1] - v[1] + triggerView.getHeight() / 2;
                // Half the trigger's shorter side, so the reveal begins at about the trigger's
                // size; without a trigger it starts from a point.
                small = Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f;
            }
            // The large radius reaches the corner farthest from the centre, so the full circle
            // covers the whole view: for a 400x300 view and centre (100, 50) it is hypot(300,
            // 250), about 390.
            float large = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
            if (listener != null) {
                listener.onAnimationStart();
            }
            // A circular reveal cannot run on a detached view, so the end state is set at once and
            // both listener calls still happen.
            if (!view.isAttachedToWindow()) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) listener.onAnimationEnd();
                return;
            }
            // The view must be visible while a hide shrinks, so it is made invisible only when the
            // animation ends.
            view.setVisibility(View.VISIBLE);
            Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, show ? small : large, show ? large : small);
            animator.setDuration(perimeterDuration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    if (listener != null) listener.onAnimationEnd();
                }
            });
            animator.start();
        }
    }
}
