package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

final class PermissionsetClickListener implements View.OnClickListener {
    final PermissionsetFragment fragment;

    PermissionsetClickListener(PermissionsetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A click opens the permission settings page of the fragment's manager.
     */
    @Override
    public final void onClick(View view) {
        fragment.getManager().openPermissionSettings();
    }
}
