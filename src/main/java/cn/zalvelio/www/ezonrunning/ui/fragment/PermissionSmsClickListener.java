/*
 * ButterKnife's debouncing base drops rapid repeat clicks, and each click that gets through is
 * forwarded unchanged to PermissionsetFragment.onClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PermissionSmsClickListener extends DebouncingOnClickListener {
  final PermissionsetFragment_ViewBinding binding;

  final PermissionsetFragment fragment;

  PermissionSmsClickListener(PermissionsetFragment_ViewBinding binding,
      PermissionsetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
