/*
 * Forwards vertical scroll changes from weex's WXScrollView to the host frame's scroll target
 * while the content is near the top. Only onScrollChanged acts, and the other callbacks are empty.
 * Each change resolves the target through ScrollTargetUtil from the frame's target id. It passes
 * the new offset, the options and the frame's measured height as the threshold.
 */
package io.dcloud.feature.weex;

import com.taobao.weex.ui.view.WXScrollView;

import io.dcloud.common.DHInterface.AppContext;
import io.dcloud.common.DHInterface.HostManager;
import io.dcloud.common.DHInterface.ScrollTarget;
import io.dcloud.common.adapter.ui.FrameView;
import io.dcloud.common.util.ScrollTargetUtil;

import org.json.JSONObject;

class WXScrollViewScrollListener implements WXScrollView.WXScrollViewListener {
    final WeexInstanceWrapper owner;
    final FrameView target;
    final JSONObject options;

    WXScrollViewScrollListener(WeexInstanceWrapper owner, FrameView target, JSONObject options) {
        this.owner = owner;
        this.target = target;
        this.options = options;
    }

    @Override
    public void onScrollStopped(WXScrollView scrollView, int x, int y) {
    }

    @Override
    public void onScrollToBottom(WXScrollView scrollView, int x, int y) {
    }

    @Override
    public void onScroll(WXScrollView scrollView, int x, int y) {
    }

    @Override
    public void onScrollChanged(WXScrollView scrollView, int x, int y, int oldX, int oldY) {
        FrameView frame = this.target;
        if (frame != null && this.options != null) {
            // The measured height is the threshold: with 300, a scroll from 320 to 280 updates
            // because the new offset is under it, while 320 to 400 is skipped.
            int measuredHeight = frame.getViewOptions().measuredHeight;
            // Nothing to update once both the old and the new offset are past the threshold
            if (measuredHeight >= oldY || measuredHeight >= y) {
                HostManager manager = this.target.getManager();
                AppContext app = this.target.getApp();
                FrameView view = this.target;
                // The target is looked up on every qualifying change, and nothing happens unless
                // it is a ScrollTarget.
                Object found = ScrollTargetUtil.findTarget(manager, app, view, ScrollTargetUtil.getTargetId(view));
                if (found instanceof ScrollTarget) {
                    ScrollTargetUtil.updateOnScroll((ScrollTarget) found, this.target.getApp(), y, this.options, measuredHeight);
                }
            }
        }
    }
}
