/*
 * Dialog listener that, when the dialog is confirmed, dials a fixed hotline number through
 * PhoneUtils using the search-device activity as context; cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.utils.PhoneUtils;

class HotlineDialogListener implements ActionListener {
    final SearchDeviceActivity activity;

    HotlineDialogListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnter() {
        PhoneUtils.dialPhone(activity, "400-555-0199");
    }

    @Override
    public void onCancel() {

    }

}
