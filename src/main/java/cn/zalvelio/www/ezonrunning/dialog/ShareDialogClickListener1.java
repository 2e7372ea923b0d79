/*
 * Forwards each debounced click on a bound share view to ShareDialog.onViewClicked. The dialog
 * tells views apart by the View argument, and the binding reference is kept but never read here.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareDialogClickListener1 extends DebouncingOnClickListener {
    final ShareDialog_ViewBinding binding;
    final ShareDialog dialog;

    ShareDialogClickListener1(ShareDialog_ViewBinding shareDialog_viewBinding, ShareDialog shareDialog) {
        this.binding = shareDialog_viewBinding;
        this.dialog = shareDialog;
    }

    @Override
    public void doClick(View view) {
        this.dialog.onViewClicked(view);
    }
}
