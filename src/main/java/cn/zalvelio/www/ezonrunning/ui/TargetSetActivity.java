/*
 * Shows the step and distance targets from the cached user settings and lets either one be
 * changed. A tap on the steps row opens the target picker fragment with the current value and
 * title. A tap on the distance row goes through TargetDistanceClickListener. Both pickers return
 * in onActivityResult under their own request code. There the picked value replaces only its own
 * target, the other targets come from the cache, and one settings update is sent while a loading
 * indicator shows.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

/**
 * Daily targets. A value picked in the target picker is saved to the user settings; once the
 * server accepts it the targets are sent to the watch (TargetSetResultCallback).
 */
public class TargetSetActivity extends BaseActivity {
    /**
     * These request codes tell the two picker results apart in onActivityResult, and that method
     * ignores any other code.
     */
    private static final int REQUEST_STEPS = 1;
    private static final int REQUEST_DISTANCE = 2;

    private LineItemView lineviewSteps;
    private LineItemView lineviewDistance;

    @Override
    protected int activityResId() {
        return R.layout.activity_target_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lineviewSteps = findViewById(R.id.lineview_target_steps);
        lineviewDistance = findViewById(R.id.lineview_target_distance);
        lineviewSteps.setLineTitle(getString(R.string.step_target));
        lineviewDistance.setLineTitle(getString(R.string.distance_target));
        lineviewDistance.setOnClickListener(new TargetDistanceClickListener(this));
        lineviewSteps.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("target", settings().getTargetSteps());
            bundle.putString("title", getString(R.string.step_target));
            FragmentLoaderActivity.showForResult(this, "FRAGMENT_TRAGET_SET", bundle, REQUEST_STEPS);
        });
        showTargets();
    }

    /**
     * Looks the settings up through the cache on every call, so this activity keeps no copy of its
     * own.
     */
    private static User.SettingsModel settings() {
        return UserCacheManager.getInstance().getUserInfo().getSettings();
    }

    /**
     * Fills the right-hand text of both rows; for example, a stored step target of 8000 shows as
     * "8000".
     */
    private void showTargets() {
        lineviewSteps.setLineRightText(String.valueOf(settings().getTargetSteps()));
        lineviewDistance.setLineRightText(String.valueOf(settings().getTargetDistance()));
    }

    static int getDistanceRequestCode(TargetSetActivity activity) {
        return REQUEST_DISTANCE;
    }

    /**
     * Sends the saved targets to the connected watch; its answer is not needed.
     */
    static void sendTargets(TargetSetActivity activity, int steps, int kcals, int distance) {
        // The rows are updated from the arguments, not from the cache, so they show exactly the
        // values passed to the watch.
        BluetoothLERequest.sendE2SportTarget(true, distance, steps, kcals, IgnoreBooleanCallback.INSTANCE);
        activity.lineviewSteps.setLineRightText(String.valueOf(steps));
        activity.lineviewDistance.setLineRightText(String.valueOf(distance));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data leaves the targets unchanged and sends
        // nothing to the server.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Each target starts from its stored value, so changing one resends the others as they
        // were. For example, picking 10000 steps with a stored distance of 5 sends steps 10000,
        // distance 5 and the stored kcals.
        int steps = settings().getTargetSteps();
        int kcals = settings().getTargetKcals();
        int distance = settings().getTargetDistance();
        if (requestCode == REQUEST_STEPS) {
            steps = data.getIntExtra("target", steps);
        } else if (requestCode == REQUEST_DISTANCE) {
            distance = data.getIntExtra("target", distance);
        } else {
            return;
        }
        // The two broadcast flags are copied from the current settings so the update does not
        // reset them to the protobuf defaults.
        User.UpdateUserSettingsRequest request = User.UpdateUserSettingsRequest.newBuilder()
                .setUseBroadcast(settings().getUseBroadcast())
                .setUseTrainingBroadcast(settings().getUseTrainingBroadcast())
                .setTargetSteps(steps)
                .setTargetKcals(kcals)
                .setTargetDistance(distance)
                .build();
        showLoading();
        // The callback gets the same three values that went into the request, so what later
        // reaches the watch matches what was saved.
        EzonHttpApi.updateUserSettings(this, request, new TargetSetResultCallback(this, steps, kcals, distance));
    }
}
