/*
 * Adds a fixed gap to the right of every item, the last one included, and draws nothing in it.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public HorizontalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a spacing of 16, every item gets 16 pixels of empty space on its right.
        outRect.set(0, 0, spacing, 0);
    }

    /**
     * Draws nothing, so the gaps show whatever lies behind the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }
}
