/*
 * Runs each queued message on the looper passed in and turns its what code into one call on the
 * progress dialog. Code 4 shows completion, 1 shows failure, 2 updates progress and 3 shows the
 * message. Code 5 copies statusText into titleView, and code 6 copies detailText into detailView
 * and focuses it. Codes 5 and 6 read the dialog fields when the message is handled, and any other
 * code is ignored.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressDialogHandler extends Handler {
    final ProgressDialog dialog;

    ProgressDialogHandler(ProgressDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                dialog.showCompleted();
                break;
            case 1:
                String errorMsg = "";
                if (msg.obj != null) {
                    errorMsg = msg.obj.toString();
                }
                // A missing msg.obj yields an empty error text rather than a null being passed on.
                dialog.showFailure(errorMsg);
                break;
            case 2:
                dialog.updateProgress();
                break;
            case 5:
                if (dialog.titleView != null) {
                    dialog.titleView.setText(dialog.statusText);
                }
                break;
            case 6:
                if (dialog.detailView != null) {
                    dialog.detailView.setText(dialog.detailText);
                    dialog.detailView.requestFocus();
                }
                break;
            case 3:
                dialog.showMessage();
                break;
            default:
                break;
        }
    }
}
