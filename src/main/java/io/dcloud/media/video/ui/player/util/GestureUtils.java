/*
 * Geometry helpers for multi-touch gestures on a MotionEvent with three pointers.
 * getClosestPointerPair finds the two nearest pointers and encodes them as 601, 602 or 603.
 * getMidpointDistance and getRotationAngle take that code and measure from the pair's midpoint to
 * the remaining pointer. Any other code measures between pointers 0 and 1 instead. Every path that
 * reads index 2 needs three pointers in the event.
 */
package io.dcloud.media.video.ui.player.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 手势的一些工具函数
 */

public final class GestureUtils {

    // pair: 601 = 指针0和1, 602 = 指针0和2, 603 = 指针2和1, 其余按两指处理
    public static float getMidpointDistance(MotionEvent event, int pair) {
        float mX, mY;
        float dX, dY;
        // Example for 601: pointers at (0,0), (4,0) and (2,3) give a midpoint of (2,0), and the
        // distance to (2,3) is 3.
        if (601 == pair) {
            mX = (event.getX(0) + event.getX(1)) / 2;
            mY = (event.getY(0) + event.getY(1)) / 2;
            dX = mX - event.getX(2);
            dY = mY - event.getY(2);
        } else if (602 == pair) {
            mX = (event.getX(0) + event.getX(2)) / 2;
            mY = (event.getY(0) + event.getY(2)) / 2;
            dX = mX - event.getX(1);
            dY = mY - event.getY(1);
        } else if (603 == pair) {
            mX = (event.getX(2) + event.getX(1)) / 2;
            mY = (event.getY(2) + event.getY(1)) / 2;
            dX = mX - event.getX(0);
            dY = mY - event.getY(0);
        } else {
            dX = (event.getX(0) - event.getX(1));
            dY = (event.getY(0) - event.getY(1));
        }
        // In the fallback branch the result is just the distance between pointers 0 and 1.
        return (float) Math.sqrt(dX * dX + dY * dY);
    }

    public static float getPointerDistance(MotionEvent event, int index0, int index1) {
        float deltaX = event.getX(index0) - event.getX(index1);
        float deltaY = event.getY(index0) - event.getY(index1);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public static int getClosestPointerPair(MotionEvent event) {
        final float dist02 = getPointerDistance(event, 0, 2);
        final float dist01 = getPointerDistance(event, 0, 1);
        final float dist21 = getPointerDistance(event, 2, 1);
        final float min = Math.min(dist01, Math.min(dist02, dist21));

        // Ties go to 601 first, then 602, because of the check order; -1 is returned only when min
        // matches none, for example when a distance is NaN.
        if (min == dist01) {
            return 601;
        } else if (min == dist02) {
            return 602;
        } else if (min == dist21) {
            return 603;
        }
        return -1;
    }

    /**
     * Writes into the caller's PointF instead of allocating one, and averages exactly pointers 0,
     * 1 and 2.
     */
    public static void computeCentroid(PointF centroid, MotionEvent event) {
        centroid.set((event.getX(0) + event.getX(1) + event.getX(2)) / 3.0f,
                (event.getY(0) + event.getY(1) + event.getY(2)) / 3.0f);
    }

    public static float getRotationAngle(MotionEvent event, int pair) {
        float mX, mY;
        double dX, dY;
        if (601 == pair) {
            mX = (event.getX(0) + event.getX(1)) / 2;
            mY = (event.getY(0) + event.getY(1)) / 2;
            dX = mX - event.getX(2);
            dY = mY - event.getY(2);
        } else if (602 == pair) {
            mX = (event.getX(0) + event.getX(2)) / 2;
            mY = (event.getY(0) + event.getY(2)) / 2;
            dX = mX - event.getX(1);
            dY = mY - event.getY(1);
        } else if (603 == pair) {
            mX = (event.getX(2) + event.getX(1)) / 2;
            mY = (event.getY(2) + event.getY(1)) / 2;
            dX = mX - event.getX(0);
            dY = mY - event.getY(0);
        } else {
            dX = (event.getX(0) - event.getX(1));
            dY = (event.getY(0) - event.getY(1));
        }
        // atan2 gives -180 to 180 degrees for the vector from the lone pointer to the midpoint;
        // with the earlier example, dX 0 and dY -3 give -90.
        return (float) Math.toDegrees(Math.atan2(dY, dX));
    }
}
