/*
 * Fills a workout summary card with two rows of three value, label and icon slots from the
 * inherited movementEntity record. The first row is always filled with duration, heart rate and
 * calories. The second row is shown only for indoor runs and the two step sport types, and a
 * recycled holder is overwritten on every bind. For indoor runs, distance replaces heart rate in
 * slot 2 and heart rate moves to slot 4. Slot 5 then holds either pace or steps, depending on
 * whether the device type name counts as steps-only.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class IndoorHrInfoViewHolder extends BaseChartViewHolder {

    @BindView(R.id.parent_view)
    LinearLayout parent_view;

    /**
     * First-row value and label pairs; bindContent rewrites all of them on every bind.
     */
    @BindView(R.id.text1_value)
    TextView text1_value;
    @BindView(R.id.text1_name)
    TextView text1_name;
    @BindView(R.id.text2_value)
    TextView text2_value;
    @BindView(R.id.text2_name)
    TextView text2_name;
    @BindView(R.id.text3_value)
    TextView text3_value;
    @BindView(R.id.text3_name)
    TextView text3_name;

    /**
     * First-row icons, resolved from theme attributes through ResourceUtil so they follow the
     * current theme.
     */
    @BindView(R.id.iv_text1)
    ImageView iv_text1;
    @BindView(R.id.iv_text2)
    ImageView iv_text2;
    @BindView(R.id.iv_text3)
    ImageView iv_text3;

    /**
     * Second-row container; it is made VISIBLE or GONE on each bind, and GONE removes it from the
     * layout.
     */
    @BindView(R.id.parent_view2)
    LinearLayout parent_view2;
    @BindView(R.id.text4_value)
    TextView text4_value;
    @BindView(R.id.text4_name)
    TextView text4_name;
    @BindView(R.id.text5_value)
    TextView text5_value;
    @BindView(R.id.text5_name)
    TextView text5_name;
    @BindView(R.id.text6_value)
    TextView text6_value;
    @BindView(R.id.text6_name)
    TextView text6_name;

    /**
     * Second-row icons; the step icon goes on whichever of these slots ends up holding the step
     * count.
     */
    @BindView(R.id.iv_text4)
    ImageView iv_text4;
    @BindView(R.id.iv_text5)
    ImageView iv_text5;
    @BindView(R.id.iv_text6)
    ImageView iv_text6;


    public IndoorHrInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickTargetView() {
        return null;
    }

    @Override
    public void bindContent(int position) {
        text1_value.setText(DateUtils.convertTime(movementEntity.getDuration().intValue()) + "");
        // An average heart rate of 0 shows as "---", while 142 shows as "142 bpm".
        text2_value.setText(movementEntity.getAvgHeartRate() == 0 ? "---" : movementEntity.getAvgHeartRate() + " bpm");
        text3_value.setText(movementEntity.getTotalKcals() + " kcal");

        // Slot 2's label and icon are reset here because an indoor-run bind overwrites them with
        // distance, and the holder may be reused for another item.
        text1_name.setText(R.string.text_duration);
        iv_text1.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_time));

        text2_name.setText(R.string.text_hr);
        iv_text2.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_hr));

        text3_name.setText(R.string.text_kcal);
        iv_text3.setImageResource(ResourceUtil.getColorResIdFromAttr(getContext(), R.attr.ic_cal));

        // Only indoor run and the two step sport types show the second row; any other type goes to
        // the GONE branch.
        if ((movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_INDOOR_RUN || movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_STEP_PRIMARY || movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_STEP_SECONDARY)) {
            parent_view2.setVisibility(View.VISIBLE);
            // Each branch assigns the slot that holds total steps, so the single step-icon call
            // below always has a view to act on.
            ImageView lastImageView = null;
            // For step types, only slot 4 is used, showing total steps.
            if (movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_STEP_PRIMARY || movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_STEP_SECONDARY) {
                text4_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                text4_name.setText(R.string.text_total_step);

                // Slots 5 and 6 are cleared so values left by an earlier indoor-run bind of this
                // holder do not show through.
                text5_value.setText("");
                text5_name.setText("");
                iv_text5.setImageDrawable(null);
                text6_value.setText("");
                text6_name.setText("");
                iv_text6.setImageDrawable(null);

                lastImageView = iv_text4;

            } else {
                // This overwrites the heart rate written to slot 2 above, so it must come after
                // the defaults. The metre total is passed as an int and "km" is appended.
                text2_value.setText(NumberUtils.formatKMKeepTwoNumber(movementEntity.getTotalMetres().intValue()) + "km");
                text2_name.setText(R.string.text_distance);
                iv_text2.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_distance));


                // Heart rate moves down to slot 4 with the same zero-to-"---" rule as slot 2.
                text4_value.setText(movementEntity.getAvgHeartRate() == 0 ? "---" : movementEntity.getAvgHeartRate() + " bpm");
                text4_name.setText(R.string.text_hr);
                iv_text4.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_hr));

                // The device type name is looked up by the record's device type id (none for a phone's run).
                String deviceTypeName = UserCacheManager.getInstance().getDeviceTypeName(movementEntity.getDeviceTypeId() == null ? 0 : movementEntity.getDeviceTypeId());
                // devices of this kind show total steps instead of pace
                if (BleDeviceUtils.isStepsOnlyDevice(deviceTypeName)) {
                    text5_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                    text5_name.setText(R.string.text_total_step);

                    lastImageView = iv_text5;

                } else {
                    // Pace goes in slot 5 and steps shift to slot 6; for example, a non-steps-only
                    // device ends with the step icon on iv_text6.
                    text5_value.setText(FormatUtils.formatPaceDefault(movementEntity.getAvgPace().intValue()));
                    text5_name.setText(R.string.text_pace);
                    iv_text5.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_pace));

                    text6_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                    text6_name.setText(R.string.text_total_step);

                    lastImageView = iv_text6;
                }
            }

            // The step icon is set once, on the slot recorded by the branch above.
            lastImageView.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_step));

        } else {
            // For other sport types, only the first row remains visible.
            parent_view2.setVisibility(View.GONE);
        }
    }


}
