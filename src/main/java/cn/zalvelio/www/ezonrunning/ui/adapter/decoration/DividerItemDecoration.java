/*
 * Reserves a gap of one dp1 dimension below every item and draws a line under each visible child
 * except the last. The line runs from a fixed left offset to the list's right padding edge. One
 * child index can be excluded from drawing.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * -1 matches no child index, so the two-argument constructor draws every line.
     */
    private int excludedPosition = -1;
    private int leftOffset;

    public DividerItemDecoration(int leftOffset, int dividerColor) {
        this(leftOffset, dividerColor, -1);
    }

    public DividerItemDecoration(int leftOffset, int dividerColor, int excludedPosition) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
        // The stroke is 2 pixels wide, while the gap reserved in getItemOffsets is the dp1
        // dimension.
        paint.setStrokeWidth(2);
        this.excludedPosition = excludedPosition;
        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies to every item, including the last, even though the last one gets no line.
        outRect.set(0, 0, 0, view.getContext().getResources().getDimensionPixelSize(R.dimen.dp1));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int left = leftOffset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // excludedPosition is compared with the index among attached children, not with the
            // adapter position, so it means a screen slot; the last visible child is always
            // skipped.
            if (i + 1 < childCount && i != excludedPosition) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line sits on the child's bottom edge plus its bottom margin.
                final int top = child.getBottom() + params.bottomMargin;
                c.drawLine(left, top, right, top, paint);
            }
        }
    }
}
