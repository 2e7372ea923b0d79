/*
 * Static helpers for danmaku items: a total-order comparator, a 4-bytes-per-pixel bitmap size, a
 * same-type collision test built on item positions at two moments, a drawing-cache builder that
 * draws an item through the renderer, text assignment that splits on the literal two characters
 * "/n", and a text-equality check. The methods share no state, and the private overlap helpers are
 * used only by isCollided.
 */
package app.danmaku.util;

import android.text.TextUtils;

import app.danmaku.model.DanmakuItem;
import app.danmaku.model.DanmakuRenderer;
import app.danmaku.model.DanmakuView;

import master.flame.danmaku.danmaku.model.android.e_2;
import master.flame.danmaku.danmaku.model.android.f;

public class DanmakuUtils {

    /**
     * Orders by timestamp, then type, then text, then priority, then index, and finally hash code,
     * so two distinct items compare equal only when every key and their hash codes match. A null
     * item sorts before a non-null one. Example: with equal timestamps and types, texts "a" and
     * "b" give -1 from the string comparison before priority is looked at.
     */
    public static final int compareDanmaku(DanmakuItem item1, DanmakuItem item2) {
        if (item1 == item2) {
            return 0;
        }
        if (item1 == null) {
            return -1;
        }
        if (item2 == null) {
            return 1;
        }
        long lValue = item1.getTimestamp() - item2.getTimestamp();
        if (lValue > 0) {
            return 1;
        }
        if (lValue < 0) {
            return -1;
        }
        int iValue = item1.getType() - item2.getType();
        if (iValue > 0) {
            return 1;
        }
        if (iValue < 0) {
            return -1;
        }

        // An item with null text ranks first. Two null texts compare equal and fall through to
        // priority.
        if (item1.text == null && item2.text != null) {
            return -1;
        }
        if (item1.text != null && item2.text == null) {
            return 1;
        }

        // Both texts are null whenever item1.text is null here, since the checks above would have
        // returned otherwise, so the result is 0.
        int out = item1.text == null ? 0 : item1.text.toString().compareTo(item2.text.toString());
        if (out != 0) {
            return out;
        }
        int priority = item1.priority - item2.priority;
        if (priority != 0) {
            return priority < 0 ? -1 : 1;
        }
        int index = item1.index - item2.index;
        if (index != 0) {
            return index < 0 ? -1 : 1;
        }
        return Integer.compare(item1.hashCode(), item2.hashCode());
    }

    /**
     * Assumes 4 bytes per pixel, so 100 by 20 gives 8000. The product uses int arithmetic and
     * wraps past Integer.MAX_VALUE.
     */
    public static int getBitmapBytes(int width, int height) {
        return width * height * 4;
    }

    /**
     * Only types 1 and 6 can overlap. Type 1 compares element 0 of p2 with element 2 of p1, and
     * type 6 compares element 2 of p2 with element 0 of p1.
     */
    private static boolean isHorizontalOverlap(int type1, int type2, float[] p1, float[] p2) {
        if (type1 != type2) {
            return false;
        }
        if (type1 == 1) {
            return p2[0] < p1[2];
        }
        if (type1 == 6) {
            return p2[2] > p1[0];
        }
        return false;
    }

    private static boolean isOverlapping(DanmakuRenderer view, DanmakuItem item1, DanmakuItem item2, long time) {
        float[] p1 = item1.getPosition(view, time);
        float[] p2 = item2.getPosition(view, time);
        if (p1 == null || p2 == null) {
            return false;
        }
        return isHorizontalOverlap(item1.getType(), item2.getType(), p1, p2);
    }

    public static boolean isCollided(DanmakuRenderer view, DanmakuItem item1, DanmakuItem item2, long currTime, long updateAfterInMilliseconds) {
        final int type1 = item1.getType();
        final int type2 = item2.getType();
        if (type1 != type2) {
            return false;
        }
        if (item1.isDisposed()) {
            return false;
        }
        // A second item starting at or before the first counts as collided at once. Example:
        // starts of 1000 and 1500 with currTime 3000 give dTime 500, which is below 3000. With
        // neither item fixed, types 4 and 5 then collide outright, and other types are tested for
        // overlap at updateAfterInMilliseconds and at item1's end, its start plus its duration.
        final long dTime = item2.getStartTime() - item1.getStartTime();
        if (dTime <= 0) {
            return true;
        }
        if (Math.abs(dTime) < currTime && !item1.isFixed() && !item2.isFixed()) {
            if (type1 == 5 || type1 == 4) {
                return true;
            }
            final boolean isOverlapping1 = isOverlapping(view, item1, item2, updateAfterInMilliseconds) ||
                    isOverlapping(view, item1, item2, item1.getStartTime() + item1.getDuration());
            return isOverlapping1;
        }
        return false;
    }

    public static e_2 buildDrawingCache(DanmakuItem item, DanmakuRenderer renderer, e_2 cache) {
        if (cache == null) {
            cache = new e_2();
        }
        // The renderer must be a DanmakuView, as the cast below requires. Width and height are
        // rounded up, so a 10.2 wide item gets an 11 wide cache. When cache.get() returns null,
        // nothing is drawn and the cache is still returned.
        cache.a((int) Math.ceil(item.width), (int) Math.ceil(item.height), renderer.getDisplayer(), false);
        final f drawingCache = cache.get();
        if (drawingCache != null) {
            ((DanmakuView) renderer).draw(item, drawingCache.a, 0, 0, true);
            if (renderer.isHardwareAccelerated()) {
                drawingCache.a(renderer.getWidth(), renderer.getHeight(), renderer.getPaddingLeft(), renderer.getPaddingTop());
            }
        }
        return cache;
    }

    public static void setText(final DanmakuItem item, CharSequence text) {
        item.text = text;
        // The separator is the literal slash and n, not a newline. Splitting with limit -1 keeps
        // trailing empty pieces, so "a/nb/n" gives three lines. lines is set only when there is
        // more than one piece; otherwise it keeps its previous value.
        if (!TextUtils.isEmpty(text) && text.toString().contains("/n")) {
            String[] lines = String.valueOf(item.text).split("/n", -1);
            if (lines.length > 1) {
                item.lines = lines;
            }
        }
    }

    /**
     * Two distinct items count as same content when they share a text reference (both null
     * included) or have equal texts. Passing the same item as both arguments gives false.
     */
    public static final boolean isSameContent(final DanmakuItem item1, final DanmakuItem item2) {
        if (item1 == item2) {
            return false;
        }
        if (item1.text == item2.text) {
            return true;
        }
        return item1.text != null && item1.text.equals(item2.text);
    }

}
