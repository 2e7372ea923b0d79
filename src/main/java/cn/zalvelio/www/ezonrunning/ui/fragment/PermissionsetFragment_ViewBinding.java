/*
 * Connects ten rows of the permission screen to the fragment's onClick and later disconnects them.
 * The constructor looks up each row in the inflated source view, gives it its own debounced
 * listener that forwards to the fragment, and keeps the row so unbind can remove that listener.
 * unbind must run once after the constructor; a second call throws.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

public final class PermissionsetFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that the listeners forward to; unbind sets it to null, which also marks the
     * bindings as cleared.
     */
    private PermissionsetFragment target;
    /**
     * Row references are kept only so unbind can detach their listeners; no fields of the fragment
     * are filled here.
     */
    private View searchView;
    private View gpsView;
    private View batteryView;
    private View keepBatteryView;
    private View autorunView;
    private View notifyCenterView;
    private View contactView;
    private View phoneCallView;
    private View smsView;
    private View questionView;

    @UiThread
    public PermissionsetFragment_ViewBinding(PermissionsetFragment permissionsetFragment, View source) {
        this.target = permissionsetFragment;
        // findRequiredView throws if the id is absent from source, and the description string
        // names what the view was needed for in that error.
        View view = Utils.findRequiredView(source, R.id.permission_search, "method 'onClick'");
        this.searchView = view;
        // Each row gets a separate listener instance, all routing to the same fragment onClick
        // along with the clicked view.
        view.setOnClickListener(new PermissionSearchClickListener(this, permissionsetFragment));
        View view2 = Utils.findRequiredView(source, R.id.permission_gps, "method 'onClick'");
        this.gpsView = view2;
        view2.setOnClickListener(new PermissionGpsClickListener(this, permissionsetFragment));
        View view3 = Utils.findRequiredView(source, R.id.permission_battary, "method 'onClick'");
        this.batteryView = view3;
        view3.setOnClickListener(new PermissionBatteryClickListener(this, permissionsetFragment));
        View view4 = Utils.findRequiredView(source, R.id.permission_keep_battary, "method 'onClick'");
        this.keepBatteryView = view4;
        view4.setOnClickListener(new PermissionKeepBatteryClickListener(this, permissionsetFragment));
        View view5 = Utils.findRequiredView(source, R.id.permission_autorun, "method 'onClick'");
        this.autorunView = view5;
        view5.setOnClickListener(new PermissionAutorunClickListener(this, permissionsetFragment));
        View view6 = Utils.findRequiredView(source, R.id.permission_notify_center, "method 'onClick'");
        this.notifyCenterView = view6;
        view6.setOnClickListener(new PermissionNotifyCenterClickListener(this, permissionsetFragment));
        View view7 = Utils.findRequiredView(source, R.id.permission_contact, "method 'onClick'");
        this.contactView = view7;
        view7.setOnClickListener(new PermissionContactClickListener(this, permissionsetFragment));
        View view8 = Utils.findRequiredView(source, R.id.permission_phone_call, "method 'onClick'");
        this.phoneCallView = view8;
        view8.setOnClickListener(new PermissionPhoneCallClickListener(this, permissionsetFragment));
        View view9 = Utils.findRequiredView(source, R.id.permission_sms, "method 'onClick'");
        this.smsView = view9;
        view9.setOnClickListener(new PermissionSmsClickListener(this, permissionsetFragment));
        View view10 = Utils.findRequiredView(source, R.id.item_question, "method 'onClick'");
        this.questionView = view10;
        view10.setOnClickListener(new PermissionQuestionClickListener(this, permissionsetFragment));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target doubles as the bound flag: non-null means the listeners are still attached.
        if (this.target != null) {
            this.target = null;
            // Listeners are removed before the references are dropped, so the rows stop holding
            // listeners that reference the fragment.
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            this.gpsView.setOnClickListener(null);
            this.gpsView = null;
            this.batteryView.setOnClickListener(null);
            this.batteryView = null;
            this.keepBatteryView.setOnClickListener(null);
            this.keepBatteryView = null;
            this.autorunView.setOnClickListener(null);
            this.autorunView = null;
            this.notifyCenterView.setOnClickListener(null);
            this.notifyCenterView = null;
            this.contactView.setOnClickListener(null);
            this.contactView = null;
            this.phoneCallView.setOnClickListener(null);
            this.phoneCallView = null;
            this.smsView.setOnClickListener(null);
            this.smsView = null;
            this.questionView.setOnClickListener(null);
            this.questionView = null;
            return;
        }
        // Reached when unbind is called again after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
