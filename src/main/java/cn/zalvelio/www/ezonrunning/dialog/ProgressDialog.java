/*
 * Shows an upload progress dialog that cannot be cancelled until it completes or fails. Public
 * setters store values and post a numbered message to a handler built on the main looper. The
 * package-private show and update methods write to the views and skip any view not yet found.
 * onInitView replays the detail text, message and progress stored before inflation, and the
 * complete button dismisses.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.NumberProgressBar;

import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * 通用
 *
 */
public class ProgressDialog extends BaseDialog {

    private NumberProgressBar progressBar;
    /**
     * Package-private, like statusText and detailText, so code in the same package can read them.
     */
    TextView titleView, detailView;
    private TextView messageView;
    private Button completeButton;
    private View completeLayout;
    private Handler handler;
    String statusText, detailText;
    private String message;
    private int progress;

    public ProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        handler = new ProgressDialogHandler(this, Looper.getMainLooper());
    }

    final void showCompleted() {
        // Acts only at 100, set by markCompleted; the detail view is hidden and its text changed
        // to the done tip.
        if(progress == 100) {
            if(titleView != null)
                titleView.setText(R.string.upload_completed);
            if(completeLayout != null) {
                completeLayout.setVisibility(View.VISIBLE);
            }
            if(detailView != null) {
                detailView.setVisibility(View.GONE);
            }
            if(detailView != null)
                detailView.setText(R.string.tips_done_ota_tisp);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    final void updateProgress() {
        if(progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    final void showMessage() {
        if(messageView == null || TextUtils.isEmpty(message)) {
            return;
        }
        messageView.setText(message);
    }

    final void showFailure(String text) {
        if(titleView != null) {
            // Null or empty text shows the generic failure string in both title and detail;
            // otherwise both show the given text.
            if(TextUtils.isEmpty(text)) {
                titleView.setText(R.string.upload_fail);
            } else {
                titleView.setText(text);
            }
        }
        if(detailView != null) {
            if(TextUtils.isEmpty(text)) {
                detailView.setText(R.string.upload_fail);
            } else {
                detailView.setText(text);
            }
        }
        if(completeLayout != null) {
            completeLayout.setVisibility(View.VISIBLE);
        }
        // Unlike showCompleted this does not check progress, so a failure at any percentage makes
        // the dialog closable.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void markStarted() {
        // markStarted and postMessage both send what 1; postMessage also carries its text as the
        // message object.
        handler.sendEmptyMessage(1);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        handler.sendEmptyMessage(2);
    }

    public void postMessage(String text) {
        handler.obtainMessage(1, text).sendToTarget();
    }

    public void markCompleted() {
        // progress is set before queuing, so the value is 100 when handled.
        progress = 100;
        handler.sendEmptyMessage(4);
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
        handler.sendEmptyMessage(6);
    }

    public void setMessage(String message) {
        this.message = message;
        handler.sendEmptyMessage(3);
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        handler.sendEmptyMessage(5);
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_progress, null);
    }

    @Override
    public void onClick(View v) {
        if(v == completeButton) {
            dismiss();
        }
    }

    @Override
    protected void onInitView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_msg);
        detailView = view.findViewById(R.id.tv_detial);
        completeButton = view.findViewById(R.id.btn_complete);
        completeLayout = view.findViewById(R.id.parent_complete);

        setClickable(view, R.id.btn_complete);
        // A max of 100 matches the progress == 100 check in showCompleted.
        progressBar.setMax(100);

        // Only non-empty detail text replaces the layout's default.
        if(!TextUtils.isEmpty(detailText)) {
            detailView.setText(detailText);
        }

        showMessage();
        updateProgress();
    }
}
