/*
 * Connects UserVipActivity to the views in its layout. The constructor finds the avatar image, the
 * bottom button and the intro text, stores them in the activity's fields and sends button clicks
 * to onClick. unbind clears those fields and removes the listener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

public class UserVipActivity_ViewBinding implements Unbinder {
    private UserVipActivity target;
    /**
     * Kept only so unbind can remove the click listener from the bottom button.
     */
    private View view7f09071b;

    @UiThread
    public UserVipActivity_ViewBinding(UserVipActivity userVipActivity) {
        // Without an explicit root, the lookup searches the window's decor view, so the content
        // view has to be set first.
        this(userVipActivity, userVipActivity.getWindow().getDecorView());
    }

    @UiThread
    public UserVipActivity_ViewBinding(final UserVipActivity userVipActivity, View view) {
        this.target = userVipActivity;
        userVipActivity.ivPhoto = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        // ButterKnife's findRequiredView throws when the id is missing, so a layout without
        // tv_bottom_btn fails here.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_bottom_btn, "field 'tvBottomBtn' and method 'onClick'");
        userVipActivity.tvBottomBtn = Utils.castView(findRequiredView, R.id.tv_bottom_btn, "field 'tvBottomBtn'", TextView.class);
        this.view7f09071b = findRequiredView;
        // DebouncingOnClickListener drops rapid repeat taps, which keeps a burst of clicks from
        // starting more than one payment.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                userVipActivity.onClick(view2);
            }
        });
        // The intro text id comes from the app's own R class, while the other two ids come from
        // the imported one.
        userVipActivity.tvUserVipIntroduce = Utils.findRequiredViewAsType(view, cn.zalvelio.www.ezonrunning.R.id.tvUserVipIntroduce, "field 'tvUserVipIntroduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserVipActivity userVipActivity = this.target;
        // Nulling target makes a second unbind throw below.
        if (userVipActivity != null) {
            this.target = null;
            userVipActivity.ivPhoto = null;
            userVipActivity.tvBottomBtn = null;
            userVipActivity.tvUserVipIntroduce = null;
            // Removing the listener stops taps from reaching an activity whose views have been
            // released.
            this.view7f09071b.setOnClickListener(null);
            this.view7f09071b = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
