/*
 * Butter Knife binder for the device-search screen. The constructor looks up views by id under the
 * given root view and stores them into the activity's bound fields. It attaches click listeners to
 * the tips bar and the close icon, which route to the activity's onClick. unbind clears those
 * fields and detaches the listeners, and it works only once.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

import com.lxj.xrefreshlayout.XRefreshLayout;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
    private SearchDeviceActivity target;
    private View tipsView;
    private View closeView;

    @UiThread
    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity searchDeviceActivity, View view) {
        this.target = searchDeviceActivity;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text is used only in that error message.
        searchDeviceActivity.recycleview = Utils.findRequiredViewAsType(view, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        searchDeviceActivity.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeLayout'", XRefreshLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_tips, "field 'll_tips' and method 'onClick'");
        searchDeviceActivity.ll_tips = Utils.castView(findRequiredView, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        // The raw views are kept so that unbind can remove their click listeners later.
        this.tipsView = findRequiredView;
        findRequiredView.setOnClickListener(new SearchDeviceTipsClickListener(this, searchDeviceActivity));
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        searchDeviceActivity.iv_close = Utils.castView(findRequiredView2, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new SearchDeviceCloseClickListener(this, searchDeviceActivity));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SearchDeviceActivity searchDeviceActivity = this.target;
        // target is nulled on the first call, so a second unbind reaches the IllegalStateException
        // below.
        if (searchDeviceActivity != null) {
            this.target = null;
            searchDeviceActivity.recycleview = null;
            searchDeviceActivity.swipeLayout = null;
            searchDeviceActivity.ll_tips = null;
            searchDeviceActivity.iv_close = null;
            this.tipsView.setOnClickListener(null);
            this.tipsView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
