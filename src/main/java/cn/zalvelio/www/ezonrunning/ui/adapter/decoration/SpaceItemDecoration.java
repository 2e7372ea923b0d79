/*
 * Puts the same spacing on all four sides of every item, so neighbouring items sit twice the
 * spacing apart while the outer edges get it once.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int edgeSpacing;

    public SpaceItemDecoration(int edge, int spacing) {
        this.spacing = spacing;
        this.edgeSpacing = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.left = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The insets ignore the item's position: a spacing of 8 gives 16 pixels between neighbours
        // and 8 at the list edges.
        outRect.left = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }
}
