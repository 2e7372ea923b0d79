/*
 * Adapts an ActionListener for a MessageDialog: cancel only dismisses the dialog and never reaches
 * the wrapped listener, while enter is forwarded only when a listener was supplied;
 * RomUtils.showMiuiGodModeTips installs it.
 */
package cn.zalvelio.www.ezonrunning.utils;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;

final class DialogListenerWrapper implements ActionListener {
    final ActionListener listener;
    final MessageDialog dialog;

    DialogListenerWrapper(ActionListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onEnter() {
        if(listener==null) return;
        listener.onEnter();
    }
}
