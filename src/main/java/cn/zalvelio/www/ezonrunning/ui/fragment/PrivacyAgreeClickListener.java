/*
 * Debounced listener for the privacy agree button that passes the clicked view to the privacy
 * statement fragment's onClick, filtering quick repeat taps.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyAgreeClickListener extends DebouncingOnClickListener {
  final PrivacyStatementFragment_ViewBinding binding;

  final PrivacyStatementFragment fragment;

  PrivacyAgreeClickListener(PrivacyStatementFragment_ViewBinding binding,
      PrivacyStatementFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
