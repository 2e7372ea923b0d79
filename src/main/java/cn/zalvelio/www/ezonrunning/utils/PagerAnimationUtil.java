/*
 * Pure helpers for a pager's item effects: they place an item left of, right of or at the current
 * position, and give its scale, depth and shift from its distance or a clamped offset.
 */
package cn.zalvelio.www.ezonrunning.utils;

public class PagerAnimationUtil {


    public enum PagerLocation {
        LIFT,
        RIGHT,
        MIDDLE
    }


    /**
     * Shrinks with the offset but never below middle: with middle 0.6, offset 0.3 gives 0.7 and
     * offset 0.8 gives 0.6.
     */
    public static float computeClampedScale(float middle, float absClampedOffset) {
        return Math.max(middle, 1 - Math.abs(absClampedOffset));
    }

    /**
     * The shift is |offset| × labelsOffset, capped at labelsOffset; RIGHT negates it while LIFT
     * and MIDDLE keep it positive. labelsOffset 100 and offset 0.4 give 40, or -40 for RIGHT.
     */
    public static float computeTranslation(PagerLocation pagerLocation, float labelsOffset, float absClampedOffset) {
        if (pagerLocation == PagerLocation.RIGHT) {
            return -Math.min(labelsOffset, Math.abs(absClampedOffset) * labelsOffset);
        } else if (pagerLocation == PagerLocation.LIFT) {
            return Math.min(labelsOffset, Math.abs(absClampedOffset) * labelsOffset);
        } else {
            return Math.min(labelsOffset, Math.abs(absClampedOffset) * labelsOffset);
        }
    }

    /**
     * 判断方位
     */
    public static PagerLocation getPagerLocation(int pos, int i) {
        if (i == pos) {
            return PagerLocation.MIDDLE;
        } else if (i < pos) {
            return PagerLocation.LIFT;
        } else {
            return PagerLocation.RIGHT;
        }
    }

    /**
     * 获取邻座控件放大倍数
     */
    public static float getNeighborScale(int pos, int i) {
        // Items 1, 2 and 3 away get 0.8, 0.6 and 0.4; the current item and any farther one get
        // 0.8.
        if (i == pos - 1 || i == pos + 1) {
            return 0.8f;
        } else if (i == pos - 2 || i == pos + 2) {
            return 0.6f;
        } else if (i == pos - 3 || i == pos + 3) {
            return 0.4f;
        } else {
            return 0.8f;
        }
    }

    /**
     * 获取坐标轴Z值
     */
    public static float getNeighborDepth(int pos, int i) {
        // Items 1, 2 and 3 away get 1.2, 2.5 and 4; all others, including the current item, get 0.
        if (i == pos - 1 || i == pos + 1) {
            return 1.2f;
        } else if (i == pos - 2 || i == pos + 2) {
            return 2.5f;
        } else if (i == pos - 3 || i == pos + 3) {
            return 4f;
        } else {
            return 0;
        }
    }
}
