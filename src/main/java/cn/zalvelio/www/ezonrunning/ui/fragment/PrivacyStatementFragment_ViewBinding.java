/*
 * Fills the privacy dialog's view fields from its inflated layout and wires its four clickable
 * views, then undoes both on unbind. The constructor writes directly into the fragment's
 * package-visible fields, and each clickable view is also kept here so its listener can be removed
 * later. unbind clears the fragment fields, detaches the listeners and throws on a second call.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView;

import com.zalvelio.health.android.R;

public class PrivacyStatementFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it as the guard against clearing twice.
     */
    private PrivacyStatementFragment target;
    private View okView;
    private View privacyPolicyView;
    private View cancelView;
    private View servicePolicyView;

    @UiThread
    public PrivacyStatementFragment_ViewBinding(PrivacyStatementFragment privacyStatementFragment, View source) {
        this.target = privacyStatementFragment;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the string names the field in that error.
        privacyStatementFragment.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", UnRefreshCtrlbarWebView.class);
        // tv_ok is looked up once as a View, then cast to TextView for the fragment field and kept
        // uncast here for unbind.
        View view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_ok, "field 'okTv' and method 'onClick'");
        privacyStatementFragment.okTv = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.tv_ok, "field 'okTv'", TextView.class);
        this.okView = view;
        view.setOnClickListener(new PrivacyAgreeClickListener(this, privacyStatementFragment));
        View view2 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'onClick'");
        privacyStatementFragment.cancelTv = Utils.castView(view2, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
        this.cancelView = view2;
        view2.setOnClickListener(new PrivacyDisagreeClickListener(this, privacyStatementFragment));
        // The dividers and the parent layout are only assigned to fields with no listener, so
        // unbind just nulls them.
        privacyStatementFragment.divider_view_hor = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.divider_view_hor, "field 'divider_view_hor'");
        privacyStatementFragment.divider_view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.divider_view, "field 'divider_view'");
        privacyStatementFragment.ll_parent = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_service_policy, "field 'tv_service_policy' and method 'onClick'");
        privacyStatementFragment.tv_service_policy = view3;
        this.servicePolicyView = view3;
        view3.setOnClickListener(new PrivacyLinkClickListener(this, privacyStatementFragment));
        View view4 = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onClick'");
        privacyStatementFragment.tv_privacy_policy = view4;
        this.privacyPolicyView = view4;
        view4.setOnClickListener(new PrivacyCloseClickListener(this, privacyStatementFragment));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PrivacyStatementFragment privacyStatementFragment = this.target;
        // Fragment fields are nulled before the listeners go, so afterwards setOkText and
        // setCancelText see null views and do nothing.
        if (privacyStatementFragment != null) {
            this.target = null;
            privacyStatementFragment.webView = null;
            privacyStatementFragment.okTv = null;
            privacyStatementFragment.cancelTv = null;
            privacyStatementFragment.divider_view_hor = null;
            privacyStatementFragment.divider_view = null;
            privacyStatementFragment.ll_parent = null;
            privacyStatementFragment.tv_service_policy = null;
            privacyStatementFragment.tv_privacy_policy = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.servicePolicyView.setOnClickListener(null);
            this.servicePolicyView = null;
            this.privacyPolicyView.setOnClickListener(null);
            this.privacyPolicyView = null;
            return;
        }
        // Reached on a second unbind, after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
