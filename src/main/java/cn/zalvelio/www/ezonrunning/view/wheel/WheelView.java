/*
 * A vertical picker whose position is currentItem plus a pixel scrollOffset for the drag in
 * progress. Touch moves add to scrollOffset, and whole item heights are traded for steps of
 * currentItem through moveTo, which wraps or clamps the index and tells the changing listeners.
 * onDraw puts the current item's slot in the middle with its neighbours above and below, asking
 * the adapter for each one on every draw. Scroll listeners hear of a drag from its first move to
 * its release.
 */
package cn.zalvelio.www.ezonrunning.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: draws the adapter's items around the current one, which sits in the middle.
 * Dragging moves the items; the item that ends up in the middle becomes the current item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT = 48;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;

    /**
     * Cached height of one slot; 0 means not yet measured, which setViewAdapter sets so a new
     * adapter is measured again.
     */
    private int itemHeight;
    private float lastY;
    /** Pixels the items are moved down from their resting place while dragging. */
    private float scrollOffset;
    /**
     * True from the first move of a drag until the finger lifts or the gesture is cancelled.
     */
    private boolean scrolling;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * With animated true the listeners are also told of a scroll that starts and ends here.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (animated) {
            notifyScrollingStarted();
        }
        moveTo(index);
        if (animated) {
            notifyScrollingFinished();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void clearScrollingListener() {
        scrollingListeners.clear();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Makes index (wrapped when cyclic, else kept in range) the current item. */
    private void moveTo(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Wraps both ways: with 10 items, -1 becomes 9 and 12 becomes 2.
                index = ((index % count) + count) % count;
            } else {
                // Clamped to the ends: with 10 items, -3 becomes 0 and 15 becomes 9.
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // Listeners hear only of a real change, and the list is copied so a listener may remove
        // itself in its callback.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    /** The view for the slot at index, or null when the slot is empty. */
    private View itemView(int index) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                // Outside a non-cyclic range the adapter's empty item fills the slot;
                // AbstractWheelAdapter returns null there, and onDraw skips null slots.
                return viewAdapter.getEmptyItem(null, null);
            }
            index = ((index % count) + count) % count;
        }
        return viewAdapter.getItem(index, null, null);
    }

    private int itemHeight(int width) {
        // Measured once from the current item at the given width; if there is no view or it
        // measures 0 high, 48 dp is used instead.
        if (itemHeight == 0) {
            View view = itemView(currentItem);
            if (view != null) {
                measureItem(view, width);
                itemHeight = view.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                itemHeight = (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    private void measureItem(View view, int width) {
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Five slots tall plus padding, so 48 px slots with no padding give 240 px, which
        // resolveSize then fits to the parent's limit.
        int height = itemHeight(width) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = itemHeight(width);
        // Top of the middle slot: a 240 px view with 48 px slots gives (240 - 48) / 2 = 96,
        // shifted by the drag offset.
        float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f + scrollOffset;
        // half is 3, so seven slots are drawn, one more than the visible five on each side, so an
        // item sliding in during a drag is already there.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = itemView(currentItem + i);
            if (view == null) {
                continue;
            }
            // Measured and laid out at the content width so the view has a size to draw into.
            measureItem(view, width);
            canvas.save();
            // Moves the canvas to the slot's top; save and restore stop each slot's shift from
            // adding to the next.
            canvas.translate(getPaddingLeft(), centerTop + i * h);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without items or when disabled leaves the gesture to the parent.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag once it starts
                    // here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scroll listeners are told at the first move, so a tap without movement never
                // reports scrolling.
                if (!scrolling) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight(getWidth());
                // Whole items dragged past the middle move the current item the other way.
                int items = (int) (scrollOffset / h);
                if (items != 0) {
                    int count = itemsCount();
                    // The cast truncates toward zero: with 48 px slots a 100 px drag down gives
                    // items 2, so the target is two items earlier and 100 - 96 = 4 px of offset
                    // remain.
                    int target = currentItem - items;
                    if (!isCyclic && (target < 0 || target >= count)) {
                        target = Math.max(0, Math.min(count - 1, target));
                        // At an end of a non-cyclic wheel the offset is dropped, so the items
                        // cannot be dragged further past the first or last one.
                        scrollOffset = 0;
                    } else {
                        scrollOffset -= items * h;
                    }
                    moveTo(target);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int height = itemHeight(getWidth());
                // A leftover of more than half a slot counts as one more step in the drag
                // direction: 30 px down with 48 px slots is over 24, so the previous item becomes
                // current.
                if (Math.abs(scrollOffset) > height / 2f) {
                    moveTo(currentItem - (int) Math.signum(scrollOffset));
                }
                // The wheel then snaps back to rest with the current item in the middle.
                scrollOffset = 0;
                invalidate();
                // Finished is reported only for a gesture whose start was reported.
                if (scrolling) {
                    scrolling = false;
                    notifyScrollingFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
