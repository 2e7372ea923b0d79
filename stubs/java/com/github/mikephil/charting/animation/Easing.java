// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.animation.Easing (not served by any registry).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear,
        EaseInSine;

        /** Eased progress for linear progress t in 0..1. */
        public float getInterpolation(float t) {
            return this == EaseInSine ? (float) (1 - Math.cos(t * Math.PI / 2)) : t;
        }
    }
}
