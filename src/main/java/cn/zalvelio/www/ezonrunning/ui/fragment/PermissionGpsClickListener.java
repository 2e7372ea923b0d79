/*
 * Debounced click handler for the GPS permission row that forwards the clicked view to the
 * fragment's onClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PermissionGpsClickListener extends DebouncingOnClickListener {
    final PermissionsetFragment_ViewBinding binding;
    final PermissionsetFragment target;

    PermissionGpsClickListener(PermissionsetFragment_ViewBinding permissionsetFragment_ViewBinding, PermissionsetFragment permissionsetFragment) {
        this.binding = permissionsetFragment_ViewBinding;
        this.target = permissionsetFragment;
    }

    @Override
    public void doClick(View view) {
        // The base class drops taps that arrive while a previous debounced click is still held
        // off, so doClick runs once per burst.
        this.target.onClick(view);
    }
}
