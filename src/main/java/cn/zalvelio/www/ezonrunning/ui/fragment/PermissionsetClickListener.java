package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

final class PermissionsetClickListener implements View.OnClickListener {
    final PermissionsetFragment fragment;

    PermissionsetClickListener(PermissionsetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A click asks the fragment's manager to request permissions.
     */
    @Override
    public final void onClick(View view) {
        PermissionsetFragment.getManager(fragment).requestPermission();
    }
}
