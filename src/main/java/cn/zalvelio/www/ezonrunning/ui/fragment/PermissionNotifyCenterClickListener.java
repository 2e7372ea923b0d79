/*
 * Debounced click listener that hands the tapped view to PermissionsetFragment.onClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to fragment.onClick; DebouncingOnClickListener drops rapid repeat clicks before
 * doClick.
 */
class PermissionNotifyCenterClickListener extends DebouncingOnClickListener {
	final PermissionsetFragment_ViewBinding binding;
	final PermissionsetFragment fragment;

	PermissionNotifyCenterClickListener(PermissionsetFragment_ViewBinding binding,
			PermissionsetFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		// Passes the tapped view on unchanged to the same onClick that the other permission
		// listeners call.
		fragment.onClick(view);
	}
}
