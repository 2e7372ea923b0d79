// Stand-in for the XRefreshLayout library's com.lxj.xrefreshlayout.XRefreshLayout (not served by
// any registry): pull-to-refresh built on androidx SwipeRefreshLayout, with the listener and the
// completeRefresh() that the app's screens use. It has no load-more footer.
package com.lxj.xrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class XRefreshLayout extends SwipeRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRefreshHeaderStartListener {
        void onRefreshHeaderStart();
    }

    private OnRefreshListener refreshListener;
    private OnRefreshHeaderStartListener headerStartListener;

    public XRefreshLayout(Context context) {
        this(context, null);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (headerStartListener != null) {
                headerStartListener.onRefreshHeaderStart();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshHeaderStartListener(OnRefreshHeaderStartListener listener) {
        headerStartListener = listener;
    }

    /** Ends the refresh the user started and hides the header. */
    public void completeRefresh() {
        setRefreshing(false);
    }
}
