/*
 * Reserves a gap of dividerHeight pixels below every item and draws a horizontal line through the
 * middle of the gaps between visible children. The line runs from a fixed left offset to the
 * list's right padding edge. An optional DividerFilter can skip a line by child index.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConditionalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int leftOffset;
    private int dividerHeight;
    /**
     * When null, every gap between visible children gets a line.
     */
    private DividerFilter dividerFilter;

    public ConditionalDividerItemDecoration(int leftOffset, int dividerColor, int dividerHeight) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
        // The stroke width equals the reserved gap height, so the line fills the gap.
        paint.setStrokeWidth(dividerHeight);
        this.leftOffset = leftOffset;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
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
            // i is the child's index among the currently attached views, not its adapter position,
            // and the filter receives that index. The last visible child never gets a line.
            if (i + 1 < childCount && (dividerFilter == null || dividerFilter.shouldDrawDivider(i))) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom();
                // Centres the stroke in the gap: a child bottom of 100 and a dividerHeight of 4
                // give y = 102.
                c.drawLine(left, top + (dividerHeight / 2), right, top + (dividerHeight / 2), paint);
            }
        }
    }

    public interface DividerFilter {
        boolean shouldDrawDivider(int position);
    }
}
