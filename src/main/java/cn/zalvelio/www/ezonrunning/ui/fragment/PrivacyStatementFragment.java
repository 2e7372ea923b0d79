/*
 * Shows a policy page in a web view inside a dialog and records acceptance. show() stores the page
 * address in the arguments and adds the dialog under that address as its tag; onCreateView binds
 * the views and onActivityCreated loads the stored address. Accepting notifies enterListener when
 * it is set, dismisses and marks the statement as shown through SPUtils, while declining hides the
 * content and opens a message dialog. The two policy links open WebActivity, and pause, resume and
 * destroy are passed on to the web view.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView;

import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;

public class PrivacyStatementFragment extends DialogFragment implements UnRefreshCtrlbarWebView.OnWebViewActionListener {
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.divider_view)
    View divider_view;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.divider_view_hor)
    View divider_view_hor;
    private ActionListener enterListener;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.ll_parent)
    LinearLayout ll_parent;
    /**
     * Built on the first decline and reused afterwards, so its text and listener are set only
     * once.
     */
    private MessageDialog messageDialog;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.tv_ok)
    TextView okTv;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.tv_privacy_policy)
    View tv_privacy_policy;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.tv_service_policy)
    View tv_service_policy;
    /**
     * Set in onCreateView; onDestroyView unbinds it, which nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.webView)
    UnRefreshCtrlbarWebView webView;

    @Override // cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView.OnWebViewActionListener
    public void onReviceTitle(String title) {
    }

    @Override // cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView.OnWebViewActionListener
    public void canShowClose(boolean canClose) {
    }

    @Override // cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView.OnWebViewActionListener
    public void exit() {
        // Callback from the web view; allowing state loss lets the dialog close even after the
        // host has saved its state.
        dismissAllowingStateLoss();
    }

    public void show(FragmentActivity activity, String url) {
        // Keeping url in the arguments lets it survive recreation; onActivityCreated and the
        // privacy-policy link both read it back from there.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // url also serves as the fragment tag, and commit runs the transaction later rather than
        // immediately.
        transaction.add(this, url);
        transaction.commit();
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing url key yields an empty string for loadUrl, but the arguments themselves must
        // exist, so the fragment has to be opened through show().
        String url = getArguments().getString("url", "");
        this.webView.setProgressBarGone();
        this.webView.loadUrl(url);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the overlay theme follows the current skin,
        // using the day variant for the white theme. setStyle has to run before the dialog is
        // created, which attach precedes.
        setStyle(1, SkinManager.getInstance().isWhiteTheme() ? cn.zalvelio.www.ezonrunning.R.style.fragment_overlay_day : cn.zalvelio.www.ezonrunning.R.style.fragment_overlay);
    }

    @OnClick({R.id.tv_cancel, cn.zalvelio.www.ezonrunning.R.id.tv_service_policy, cn.zalvelio.www.ezonrunning.R.id.tv_privacy_policy, cn.zalvelio.www.ezonrunning.R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Alpha 0 hides the content while the dialog stays open and laid out, and the
                // message dialog is shown over it.
                this.ll_parent.setAlpha(0.0f);
                showPrivacyDialog();
                return;
            case cn.zalvelio.www.ezonrunning.R.id.tv_ok:
                ActionListener actionListener = this.enterListener;
                if (actionListener != null) {
                    actionListener.onEnter();
                }
                // enterListener is called while this dialog is still showing; the shown flag is
                // saved only after dismiss.
                dismiss();
                SPUtils.setPrivacyStatementShown();
                return;
            case cn.zalvelio.www.ezonrunning.R.id.tv_privacy_policy:
                // The privacy link reopens the same url in a full WebActivity.
                WebActivity.show(getContext(), getArguments().getString("url", ""));
                return;
            case cn.zalvelio.www.ezonrunning.R.id.tv_service_policy:
                // The service link picks a bundled Chinese or English asset page according to
                // MetaDataUtils.isZhLanguage.
                WebActivity.show(getContext(), MetaDataUtils.isZhLanguage() ? "file:///android_asset/user_cn.html" : "file:///android_asset/user_en.html");
                return;
            default:
                return;
        }
    }

    private void showPrivacyDialog() {
        // Only the first call builds the dialog, so setDismissable(false), the tip_msg_know button
        // text and the listener are applied once and reused.
        if (this.messageDialog == null) {
            this.messageDialog = new MessageDialog(getContext());
            // tip_privacy_msg is a format string filled with the app name.
            this.messageDialog.setMessage(getResources().getString(cn.zalvelio.www.ezonrunning.R.string.tip_privacy_msg, getResources().getString(cn.zalvelio.www.ezonrunning.R.string.app_name_ezon)));
            this.messageDialog.setGrayButton(false);
            this.messageDialog.setDismissable(false);
            this.messageDialog.setCancelText(getResources().getString(cn.zalvelio.www.ezonrunning.R.string.tip_msg_know));
            this.messageDialog.setListener(new PrivacyStatementDialogListener(this));
        }
        this.messageDialog.show();
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(cn.zalvelio.www.ezonrunning.R.layout.dialog_privacy, container);
        // Binding fills webView, so it has to come before the two web view calls below.
        this.unbinder = ButterKnife.bind(this, rootView);
        this.webView.setIsSupportH5(true);
        this.webView.setOnWebViewActionListener(this);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind, because unbind nulls the webView field; the
        // null checks cover a view that was never created.
        UnRefreshCtrlbarWebView unRefreshCtrlbarWebView = this.webView;
        if (unRefreshCtrlbarWebView != null) {
            unRefreshCtrlbarWebView.destoryWebView();
        }
        Unbinder unbinder2 = this.unbinder;
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // webView is null before onCreateView and after unbind, hence the check.
        UnRefreshCtrlbarWebView unRefreshCtrlbarWebView = this.webView;
        if (unRefreshCtrlbarWebView != null) {
            unRefreshCtrlbarWebView.onPause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        UnRefreshCtrlbarWebView unRefreshCtrlbarWebView = this.webView;
        if (unRefreshCtrlbarWebView != null) {
            unRefreshCtrlbarWebView.onResume();
        }
    }

    public void setCancelText(String cancelTxt) {
        // Does nothing until the views are bound, so it must be called after onCreateView; null or
        // empty text hides the button.
        TextView textView = this.cancelTv;
        if (textView != null) {
            if (TextUtils.isEmpty(cancelTxt)) {
                this.cancelTv.setVisibility(View.GONE);
            } else {
                this.cancelTv.setText(cancelTxt);
                this.cancelTv.setVisibility(View.VISIBLE);
                // 8 and 0 are View.GONE and View.VISIBLE. The horizontal divider shows if either
                // button is visible, the vertical one only if both are: ok visible with cancel
                // gone shows just the horizontal divider.
                int i = 8;
                this.divider_view_hor.setVisibility((this.okTv.getVisibility() == 0 || this.cancelTv.getVisibility() == 0) ? View.VISIBLE : View.GONE);
                View view = this.divider_view;
                if (this.okTv.getVisibility() == 0 && this.cancelTv.getVisibility() == 0) {
                    i = 0;
                }
                view.setVisibility(i);
            }
        }
    }

    public void setOkText(String confirmTxt) {
        TextView textView = this.okTv;
        if (textView != null) {
            if (TextUtils.isEmpty(confirmTxt)) {
                this.okTv.setVisibility(View.GONE);
            } else {
                this.okTv.setText(confirmTxt);
                this.okTv.setVisibility(View.VISIBLE);
                // Same divider rule as setCancelText, checked after the ok button's own visibility
                // has been updated.
                int i = 8;
                this.divider_view_hor.setVisibility((this.okTv.getVisibility() == 0 || this.cancelTv.getVisibility() == 0) ? View.VISIBLE : View.GONE);
                View view = this.divider_view;
                if (this.okTv.getVisibility() == 0 && this.cancelTv.getVisibility() == 0) {
                    i = 0;
                }
                view.setVisibility(i);
            }
        }
    }
}
