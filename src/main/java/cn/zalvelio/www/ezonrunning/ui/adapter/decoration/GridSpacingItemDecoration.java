/*
 * Spaces items in a grid and paints the spacing in one colour. getItemOffsets uses the span count
 * and the item's layout position to split the horizontal spacing across columns so that the
 * columns stay equal in width, and gives each item the same top and bottom inset. onDraw then
 * fills a strip below and a strip to the right of each visible child. Drawing happens before the
 * children are drawn, so the items cover any overlap.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrorio.lib.base.utils.EZLog;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;
    private Paint paint;

    public GridSpacingItemDecoration(int spacing, @ColorInt int spacingColor) {
        this(spacing, spacing, spacingColor);
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, @ColorInt int spacingColor) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(spacingColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Gives the span count for grid and staggered grid layout managers, and -1 for any other
     * manager.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * For each attached child, fills a strip horizontalSpacing tall from the child's bottom plus
     * its margin, and a strip horizontalSpacing wide from its right edge plus its margin. The
     * right strip runs from the child's top down past its bottom by the same amount. Both strips
     * use horizontalSpacing, whatever verticalSpacing is.
     */
    private void drawSpacing(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int startleft = child.getLeft();
            final int endRight = child.getRight();
            final int topBottom = child.getBottom() + params.bottomMargin;
            final int bottomTop = topBottom + horizontalSpacing;
            // left, top, right, bottom
            if (paint != null) {
                c.drawRect(startleft, topBottom, endRight, bottomTop, paint);
            }
            final int rightBottom = child.getBottom() + horizontalSpacing;
            final int rightStart = child.getTop();
            final int rightLeft = child.getRight() + params.rightMargin;
            final int rightEnd = rightLeft + horizontalSpacing;
            if (paint != null) {
                c.drawRect(rightLeft, rightStart, rightEnd, rightBottom, paint);
            }
        }
    }

    /**
     * For a grid, the row count is childCount / spanCount rounded up; with 7 items and 3 spans
     * that gives 3 rows, so positions 6 and up fall in the last row.
     */
    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowCount = (childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1);
            if (rowCount == (position / spanCount + 1)) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (position >= childCount - childCount % spanCount) {
                    return true;// 如果是最后一列一定是边界
                }
            } else {
                int itemPositionM = (position + 1) % spanCount;
                if (itemPositionM == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isFirstRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int remainRecord = childCount % spanCount;
            int rowCount = childCount / spanCount;
            int currentRowNum = position / spanCount + 1;
            if (currentRowNum == 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (position >= childCount - childCount % spanCount) {
                    return true;// 如果是最后一列一定是边界
                }
            } else {
                int itemPositionM = (position + 1) % spanCount;
                if (itemPositionM == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The layout position, modulo the span count, gives the column. This assumes each item
        // takes exactly one span.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        // Needs an adapter to be set, since it reads the adapter's item count.
        int childCount = parent.getAdapter().getItemCount();
        EZLog.d("itemPosition :" + itemPosition + ", spanCount :" + spanCount + ", childCount :" + childCount);
        isLastRow(parent, itemPosition, spanCount, childCount);
        isFirstRow(parent, itemPosition, spanCount, childCount);

        // spreads the horizontal spacing over the columns
        int right = (spanCount - 1) * horizontalSpacing / spanCount;
        // Worked example with 3 spans and a horizontal spacing of 30: right starts at 20. Column 0
        // gets left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Each
        // neighbouring pair then adds up to 30, and each item loses 20 pixels of width, so the
        // columns stay equal.
        int column = itemPosition % spanCount;
        int left = column * (horizontalSpacing - right);
        right = right - left;
        // The same formula is applied to both top and bottom. With 3 spans and a vertical spacing
        // of 30, each item gets 20 above and 20 below, so rows sit 40 apart.
        int vSpacing = (spanCount - 1) * verticalSpacing / spanCount;
        int top = vSpacing;
        int bottom = vSpacing;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawSpacing(c, parent);
    }
}
