/*
 * Shows a download progress dialog that cannot be cancelled until it completes or fails. Public
 * setters store the new value and post a numbered message to a handler built on the main looper.
 * The package-private show and update methods write to the views and skip any view not yet
 * inflated. onInitView replays the stored detail and progress, and the complete button closes the
 * dialog.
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

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.NumberProgressBar;

import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * 下载数据Dialog
 */
public class MigrateDataDialog extends BaseDialog {

    private NumberProgressBar progressBar;
    TextView titleView;
    private TextView messageView;
    private Button completeButton;
    private View completeLayout;
    private Handler handler;
    private String detail;
    private int progress;
    String extraText;

    public MigrateDataDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // MigrateDataHandler gets this dialog and the main looper, so messages from the setters
        // are delivered on the main thread whatever thread sends them.
        handler = new MigrateDataHandler(this, Looper.getMainLooper());
    }

    final void showCompleted() {
        // Acts only at 100, which markCompleted sets; after setProgress(99) a call here changes
        // nothing.
        if(progress == 100) {
            if(titleView != null)
                titleView.setText(R.string.text_download_data);
            if(messageView != null) {
                messageView.setText(R.string.text_download_data_done);
            }
            if(completeLayout != null) {
                completeLayout.setVisibility(View.VISIBLE);
            }
            // Cancelling is allowed again only here and in showFailure.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    final void updateProgress() {
        if(progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    final void showDetail() {
        if(messageView == null || TextUtils.isEmpty(detail)) {
            return;
        }
        messageView.setText(detail);
    }

    final void showFailure(String text) {
        if(messageView != null) {
            // Null or empty text falls back to the generic failure string.
            if(TextUtils.isEmpty(text)) {
                messageView.setText(R.string.text_download_data_fail);
            } else {
                messageView.setText(text);
            }
        }
        if(completeLayout != null) {
            completeLayout.setVisibility(View.VISIBLE);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void markCompleted() {
        // progress is set before the message is queued, so it already reads 100 when the message
        // is handled.
        progress = 100;
        handler.sendEmptyMessage(3);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        handler.sendEmptyMessage(2);
    }

    public void setFailureMessage(String text) {
        // The failure text travels as the message object rather than through a field.
        handler.obtainMessage(1, text).sendToTarget();
    }

    public void setDetail(String text) {
        detail = text;
        handler.sendEmptyMessage(4);
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
        handler.sendEmptyMessage(5);
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_migrate, null);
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
        titleView = view.findViewById(cn.zalvelio.www.http.R.id.tv_title);
        messageView = view.findViewById(R.id.tv_msg);
        completeButton = view.findViewById(R.id.btn_complete);
        completeLayout = view.findViewById(com.zalvelio.health.android.R.id.parent_complete);
        // INVISIBLE keeps the row's space reserved until completion or failure shows it.
        completeLayout.setVisibility(View.INVISIBLE);

        setClickable(view, R.id.btn_complete);
        // A max of 100 matches the progress == 100 check in showCompleted.
        progressBar.setMax(100);
        showDetail();
        updateProgress();
    }
}
