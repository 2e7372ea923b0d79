/*
 * Dialog button listener that closes the authorization screen through finish, whichever button it
 * is attached to.
 */
package io.dcloud.share.tencent;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final WebAuthorize authorize;

    FinishDialogListener(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onClick(DialogInterface dlg, int whichBtn) {
        authorize.finish();
    }
}
