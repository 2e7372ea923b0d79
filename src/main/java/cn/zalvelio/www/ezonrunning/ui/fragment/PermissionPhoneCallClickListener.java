/*
 * Click listener for PermissionsetFragment that relies on DebouncingOnClickListener to drop repeat
 * taps before doClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to the same fragment onClick handler.
 */
class PermissionPhoneCallClickListener extends DebouncingOnClickListener {
  final PermissionsetFragment_ViewBinding binding;
  final PermissionsetFragment fragment;

  PermissionPhoneCallClickListener(PermissionsetFragment_ViewBinding binding,
      PermissionsetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Hands over the clicked view and leaves any reaction to the fragment's onClick.
    fragment.onClick(view);
  }
}
