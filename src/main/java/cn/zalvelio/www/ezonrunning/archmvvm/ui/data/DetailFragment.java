/*
 * Shows the detail stats of one sport movement: heart rate, pace or speed, cadence, durations,
 * training effect, steps and calories. initView reads the movement entity from the fragment
 * arguments, injects the view model and fills the entity-based fields at once. Each later emission
 * of the view model's movement data fills the remaining fields. The sport type, read from the
 * entity each time, decides whether pace or speed labels are used and which groups of rows are
 * hidden.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.fragment.BaseShareFragment;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

import javax.inject.Inject;

public class DetailFragment extends BaseShareFragment {
    @Inject
    SportMovementViewModel viewModel;

    /**
     * Set only in initView from the fragment arguments; every display method reads it without a
     * null check, so they may run only after initView's early return has passed.
     */
    private SportMovementEntity entity;

    @BindView(R.id.tvAvgHeartRate)
    TextView tvAvgHeartRate;
    @BindView(R.id.tvMaxHeartRate)
    TextView tvMaxHeartRate;
    @BindView(com.zalvelio.health.android.R.id.parent_hr)
    LinearLayout parentHr;
    @BindView(R.id.title_pace)
    TextView titlePace;
    @BindView(R.id.title_avg_pace)
    TextView titleAvgPace;
    @BindView(R.id.tvAvgPace)
    TextView tvAvgPace;
    @BindView(R.id.tvAvgSpeedUnit)
    TextView tvAvgSpeedUnit;
    @BindView(R.id.title_fastest_pace)
    TextView titleFastestPace;
    @BindView(R.id.tvBestPace)
    TextView tvBestPace;
    @BindView(R.id.tvBestPaceUnit)
    TextView tvBestPaceUnit;
    @BindView(com.zalvelio.health.android.R.id.parent_pace)
    LinearLayout parentPace;
    @BindView(R.id.tvAvgStep)
    TextView tvAvgStep;
    @BindView(R.id.tvMaxStep)
    TextView tvMaxStep;
    @BindView(R.id.parent_step)
    LinearLayout parentStep;
    @BindView(R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(R.id.tvSportDuration)
    TextView tvSportDuration;
    @BindView(R.id.parent_duration)
    LinearLayout parentDuration;
    @BindView(R.id.tvAerobicTE)
    TextView tvAerobicTE;
    @BindView(R.id.tvAnaerobicTE)
    TextView tvAnaerobicTE;
    @BindView(R.id.tvTotatlTE)
    TextView tvTotatlTE;
    @BindView(R.id.parent_te)
    LinearLayout parentTe;
    @BindView(R.id.tvKcal)
    TextView tvKcal;
    @BindView(R.id.tvSumStep)
    TextView tvSumStep;
    @BindView(R.id.tvAvgStepSize)
    TextView tvAvgStepSize;
    @BindView(R.id.parent_step_sum)
    LinearLayout parentStepSum;
    @BindView(R.id.parent_kcal)
    LinearLayout parentKcal;

    /**
     * Unboxes a nullable Integer with a fallback, for example null with 0 gives 0 and 7 with 0
     * gives 7.
     */
    private int getIntValue(Integer value, int defaultInt) {
        return value != null ? value.intValue() : defaultInt;
    }

    /**
     * Only ever hides groups and never makes them visible again. The speed type hides both the
     * cadence and training-effect groups, the no-TE type hides only the training-effect group, and
     * any other type keeps the layout as inflated.
     */
    private void setViewBySportType() {
        int sportType = getIntValue(entity.getSportType(), SportConstants.SPORT_TYPE_DEFAULT);

        if (sportType == SportConstants.SPORT_TYPE_SPEED) {
            this.parentStep.setVisibility(View.GONE);
            this.parentTe.setVisibility(View.GONE);
        } else if (sportType == SportConstants.SPORT_TYPE_NO_TE) {
            this.parentTe.setVisibility(View.GONE);
        }
    }

    private void showData(Movement.MovementData movementData) {
        // For the speed type the best value is the fast speed with one decimal; for every other
        // type it is the fastest pace in pace format.
        boolean isSpeedType = getIntValue(entity.getSportType(), SportConstants.SPORT_TYPE_DEFAULT) == SportConstants.SPORT_TYPE_SPEED;
        if (isSpeedType) {
            tvBestPace.setText(NumberUtils.formatKeepOneNumber(movementData.getFastSpeed()));
        } else {
            tvBestPace.setText(FormatUtils.formatPaceDefault(movementData.getFastPace()));
        }

        // A zero maximum heart rate is shown as "---" rather than 0.
        tvMaxHeartRate.setText(movementData.getMaxHeart() == 0 ? "---" : String.valueOf(movementData.getMaxHeart()));
        tvMaxStep.setText(String.valueOf(movementData.getMaxCadence()));

        // The three training-effect values come from the same nested analyze data and are each
        // shown with one decimal.
        tvAerobicTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAerobicTe()));
        tvAnaerobicTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAnaerobicTe()));
        tvTotatlTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAvgTe()));

        int sportType = getIntValue(entity.getSportType(), SportConstants.SPORT_TYPE_DEFAULT);
        // The step summary is shown only for the default and the two step types and is hidden for
        // all others; a null total step count shows 0.
        if (sportType == SportConstants.SPORT_TYPE_DEFAULT || sportType == SportConstants.SPORT_TYPE_STEP_A || sportType == SportConstants.SPORT_TYPE_STEP_B) {
            parentStepSum.setVisibility(View.VISIBLE);
            tvSumStep.setText(String.valueOf(getIntValue(entity.getTotalSteps(), 0)));

            // A null or zero step size hides the step-size text, for example null gives 0 and the
            // view goes GONE, while 75 is shown as "75".
            if (getIntValue(entity.getStepSize(), 0) == 0) {
                tvAvgStepSize.setVisibility(View.GONE);
            } else {
                tvAvgStepSize.setText(String.valueOf(getIntValue(entity.getStepSize(), 0)));
                tvAvgStepSize.setVisibility(View.VISIBLE);
            }
        } else {
            parentStepSum.setVisibility(View.GONE);
        }
    }

    private void showEntityData() {
        boolean isSpeedType = getIntValue(entity.getSportType(), SportConstants.SPORT_TYPE_DEFAULT) == SportConstants.SPORT_TYPE_SPEED;
        // A null average heart rate leaves the text as the layout set it, and zero is shown as
        // "---".
        if (entity.getAvgHeartRate() != null) {
            tvAvgHeartRate.setText(entity.getAvgHeartRate() == 0 ? "---" : String.valueOf(entity.getAvgHeartRate()));
        }

        //配速 vs 速度
        if (isSpeedType) {
            titlePace.setText(R.string.text_speed);
            titleAvgPace.setText(R.string.text_speed_avg);
            tvAvgSpeedUnit.setVisibility(View.VISIBLE);
            titleFastestPace.setText(R.string.text_jisu);
            tvBestPaceUnit.setVisibility(View.VISIBLE);

            // For the speed type the stored average is passed through FormatUtils.toSecondsPerKm
            // and shown with one decimal; for other types the same value is formatted as a pace.
            tvAvgPace.setText(NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(getIntValue(entity.getAvgPace(), 0))));
        } else {
            tvAvgPace.setText(FormatUtils.formatPaceDefault(getIntValue(entity.getAvgPace(), 0)));
        }

        tvAvgStep.setText(String.valueOf(entity.getAvgSteps()));

        // The sport duration shows getDuration and the total duration shows getActualDuration,
        // with a null value treated as 0.
        tvSportDuration.setText(DateUtils.convertTime(getIntValue(entity.getDuration(), 0), true));
        tvTotalDuration.setText(DateUtils.convertTime(getIntValue(entity.getActualDuration(), 0), true));


        tvKcal.setText(String.valueOf(entity.getTotalKcals()));
    }

    /**
     * Left empty, so this fragment does nothing when the share base asks it to show a page.
     */
    @Override
    public void showPage() {

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The entity is expected under "KEY_SPORT_MOVEMENT_ENTITY"; missing arguments leave it
        // null.
        if (getArguments() != null) entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // Without an entity nothing is injected, observed or filled, and every view keeps its
        // layout defaults.
        if (entity == null) return;

        // Injection must come before the observe call below, because it is what sets viewModel.
        DataComponentImpl.builder()
                .setComponent(new DataViewModelModule(requireActivity()))
                .build().inject(this);

        // Observed with the fragment as lifecycle owner. Each emission applies the sport-type
        // visibility first and then fills the movement-data views.
        viewModel.getMovementDataLiveData().observe(this, movementData -> {
            setViewBySportType();
            showData(movementData);
        });

        // Runs at once rather than waiting for the live data, so the entity-based fields show even
        // before any movement data arrives.
        showEntityData();
    }
}
