/*
 * Runs on the supplied looper and turns message codes 1 to 5 into updates of one
 * MigrateDataDialog: failure, progress, completion, detail, and setting the title to the dialog's
 * extra text. Any other code is ignored.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MigrateDataHandler extends Handler {
    final MigrateDataDialog dialog;

    MigrateDataHandler(MigrateDataDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A message without obj shows the failure with an empty string; otherwise the text
                // of obj is passed.
                String executeType = "";
                if(msg.obj != null) {
                    executeType = msg.obj.toString();
                }
                dialog.showFailure(executeType);
                break;
            case 2:
                dialog.updateProgress();
                break;
            case 3:
                dialog.showCompleted();
                break;
            case 4:
                dialog.showDetail();
                break;
            case 5:
                // This step is skipped while the title view doesn't exist yet.
                if (dialog.titleView != null) {
                    dialog.titleView.setText(dialog.extraText);
                }
                break;
        }
    }
}
