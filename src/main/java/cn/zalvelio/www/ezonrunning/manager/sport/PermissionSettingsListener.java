/*
 * Dialog listener whose enter button opens the permission settings screen through
 * FragmentLoaderActivity with the "FRAGMENT_PERMISSION_SET" key.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.app.Activity;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class PermissionSettingsListener implements ActionListener {
    final SportRestoreManager owner;
    final Activity activity;

    PermissionSettingsListener(SportRestoreManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Cancel takes no action.
     */
    @Override
    public void onCancel() {

    }


    @Override
    public void onEnter() {
        FragmentLoaderActivity.show(activity, "FRAGMENT_PERMISSION_SET");
    }

}
