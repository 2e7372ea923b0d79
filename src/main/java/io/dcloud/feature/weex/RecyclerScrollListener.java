/*
 * Feeds a RecyclerView's scroll position to the host frame's scroll target while the content is
 * near the top, using the same threshold test as the scroll-view listeners. RecyclerView reports
 * only per-event deltas, so this listener keeps its own running offset and passes that total on.
 */
package io.dcloud.feature.weex;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.common.DHInterface.AppContext;
import io.dcloud.common.DHInterface.HostManager;
import io.dcloud.common.DHInterface.ScrollTarget;
import io.dcloud.common.adapter.ui.FrameView;
import io.dcloud.common.util.ScrollTargetUtil;

import org.json.JSONObject;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    int scrollX;
    /**
     * Running sum of every dy since this listener was created, starting at 0; it is the offset
     * handed to updateOnScroll.
     */
    int scrollY;
    final WeexInstanceWrapper owner;
    final FrameView target;
    final JSONObject options;

    RecyclerScrollListener(WeexInstanceWrapper owner, FrameView target, JSONObject options) {
        this.owner = owner;
        this.target = target;
        this.options = options;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is captured before dy is added so the old and new offsets can both be
        // checked: threshold 100, previous 90, dy 30 gives 120, and the update still runs.
        int previousScrollY = this.scrollY;
        this.scrollX += dx;
        this.scrollY += dy;
        FrameView frame = this.target;
        if (frame != null && this.options != null) {
            int measuredHeight = frame.getViewOptions().measuredHeight;
            // Nothing to update once both the old and the new offset are past the threshold
            if (measuredHeight >= previousScrollY || measuredHeight >= this.scrollY) {
                HostManager manager = this.target.getManager();
                AppContext app = this.target.getApp();
                FrameView view = this.target;
                Object found = ScrollTargetUtil.findTarget(manager, app, view, ScrollTargetUtil.getTargetId(view));
                if (found instanceof ScrollTarget) {
                    ScrollTargetUtil.updateOnScroll((ScrollTarget) found, this.target.getApp(), this.scrollY, this.options, measuredHeight);
                }
            }
        }
    }
}
