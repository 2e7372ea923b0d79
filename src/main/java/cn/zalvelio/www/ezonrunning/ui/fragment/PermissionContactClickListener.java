/*
 * Debounced click listener that passes the clicked view to the permission settings fragment's
 * onClick; the debouncing base class filters out rapid repeat taps.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PermissionContactClickListener extends DebouncingOnClickListener {
  final PermissionsetFragment_ViewBinding binding;
  final PermissionsetFragment fragment;

  PermissionContactClickListener(PermissionsetFragment_ViewBinding binding,
      PermissionsetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
