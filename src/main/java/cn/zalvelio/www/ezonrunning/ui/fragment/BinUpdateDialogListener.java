/*
 * Confirming the dialog makes the dial picker fragment download the binary at the dial's URL.
 * Cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.http.ext.Fit829Dial;

public final class BinUpdateDialogListener implements ActionListener {
    final DialPickerFragment host;
    final Fit829Dial dial;

    BinUpdateDialogListener(DialPickerFragment host, Fit829Dial dial) {
        this.host = host;
        this.dial = dial;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnter() {
        host.downloadDial(dial.getBinUrl());
    }
}
