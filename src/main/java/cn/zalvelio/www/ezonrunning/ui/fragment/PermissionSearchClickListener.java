/*
 * Debounced click listener, built on ButterKnife's DebouncingOnClickListener, that passes the
 * clicked view to the permission fragment's onClick; it also holds the view binding.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PermissionSearchClickListener extends DebouncingOnClickListener {
    final PermissionsetFragment_ViewBinding binding;
    final PermissionsetFragment fragment;

    PermissionSearchClickListener(PermissionsetFragment_ViewBinding binding, PermissionsetFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
