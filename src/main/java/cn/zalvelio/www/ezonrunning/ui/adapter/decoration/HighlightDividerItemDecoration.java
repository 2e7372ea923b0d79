/*
 * Draws a line under each visible child except the last, in one of two styles. Children whose
 * index is in the highlight set get the highlight colour and width, and the rest get the normal
 * ones. One shared Paint is reset before every line. A gap of the dp1 dimension is reserved below
 * every item.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;

import java.util.Vector;

public class HighlightDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Holds its own copy of the given positions; the values are indices among attached children,
     * not adapter positions.
     */
    private Vector<Integer> highlightPositions = new Vector<>();
    private int leftOffset;
    private int normalColor; // 普通分隔线颜色
    private int highlightColor; // 高亮分隔线颜色
    /**
     * The defaults here are always overwritten by the constructor.
     */
    private int normalWidth = 1; // 普通分隔线宽度
    private int highlightWidth = 2; // 高亮分隔线宽度

    public HighlightDividerItemDecoration(int leftOffset, int normalColor, int highlightColor, int normalWidth, int highlightWidth, Vector<Integer> highlightPositions) {
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.normalWidth = normalWidth;
        this.highlightWidth = highlightWidth;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.FILL);
        // Starts in the normal style, but drawDividers sets the style again for every line anyway.
        paint.setStrokeWidth(normalWidth);

        this.highlightPositions.clear();
        this.highlightPositions.addAll(highlightPositions);

        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
            if (i + 1 < childCount) {
                // Matches by Integer value against the child index i, so a highlight follows the
                // screen slot, not the data item.
                if (highlightPositions.contains(Integer.valueOf(i))) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    // Both colour and width are set before every line because the Paint is shared;
                    // otherwise a highlight style would carry over to the next normal line.
                    paint.setColor(highlightColor);
                    paint.setStrokeWidth(highlightWidth);
                    c.drawLine(left, top, right, top, paint);
                } else {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    paint.setColor(normalColor);
                    paint.setStrokeWidth(normalWidth);
                    c.drawLine(left, top, right, top, paint);
                }
            }
        }
    }

    /**
     * Replaces the whole highlight set, and null or empty clears it. The elements are expected to
     * be Integers; other types never match. No redraw is requested, so the change shows on the
     * next draw pass.
     */
    public void setHighlightPositions(Vector positions) {
        highlightPositions.clear();
        if (positions != null && positions.size() > 0) {
            highlightPositions.addAll(positions);
        }
    }

}
