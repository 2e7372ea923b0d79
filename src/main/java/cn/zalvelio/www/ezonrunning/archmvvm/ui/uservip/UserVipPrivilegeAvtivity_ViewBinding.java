/*
 * Connects the bottom button of UserVipPrivilegeAvtivity to its onClick. No view is stored in an
 * activity field; only the listener is set, and unbind removes it again.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

public final class UserVipPrivilegeAvtivity_ViewBinding implements Unbinder {
    private UserVipPrivilegeAvtivity target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View view7f09071b;

    @UiThread
    public UserVipPrivilegeAvtivity_ViewBinding(UserVipPrivilegeAvtivity userVipPrivilegeAvtivity) {
        // Searches the window's decor view, so the content view has to be set before binding.
        this(userVipPrivilegeAvtivity, userVipPrivilegeAvtivity.getWindow().getDecorView());
    }

    @UiThread
    public UserVipPrivilegeAvtivity_ViewBinding(final UserVipPrivilegeAvtivity userVipPrivilegeAvtivity, View view) {
        this.target = userVipPrivilegeAvtivity;
        // Throws when tv_bottom_btn is missing. The description mentions only the method, because
        // no field is bound.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_bottom_btn, "method 'onClick'");
        this.view7f09071b = findRequiredView;
        // Rapid repeat taps are dropped, so a burst of clicks calls onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                userVipPrivilegeAvtivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws below.
        if (this.target != null) {
            this.target = null;
            this.view7f09071b.setOnClickListener(null);
            this.view7f09071b = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
