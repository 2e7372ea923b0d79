/*
 * Live workout panel that shows pace as one number next to a unit label, plus summed distance,
 * elapsed time and a sporting or paused status. The constructor finds the views and attaches a
 * finish listener to the root. bind refreshes every text from one AppSportDataInfo.
 */
package cn.zalvelio.www.ezonrunning.ui.sportpanel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.FilingFrameLayout;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class MainUnitPanel extends SportDataPanel {

    private FilingFrameLayout filingLayout;
    private TextView paceView;
    private TextView mainUnitView;
    private TextView statusView;
    private TextView distanceView;
    private TextView timeView;

    public MainUnitPanel(Activity activity, View view) {
        super(activity, view);
        paceView = view.findViewById(R.id.tv_pace);
        mainUnitView = view.findViewById(R.id.tv_main_unit);
        distanceView = view.findViewById(R.id.tv_sum_distance);
        timeView = view.findViewById(R.id.tv_time);
        statusView = view.findViewById(R.id.tv_sport_status);

        TypeFaceUtils.loadTypeface(paceView, "font/text_main.otf");

        // The root must be a FilingFrameLayout, or this cast throws ClassCastException.
        filingLayout = (FilingFrameLayout) view;
        filingLayout.setOnFilingListener(new MainUnitFilingFinishListener(this, activity));
    }

    @Override
    public void bind(AppSportDataInfo sportDataInfo) {
        // The raw pace is first converted by toSecondsPerKm; the branch below works on that
        // converted value.
        final float paceSecondValue = FormatUtils.toSecondsPerKm(sportDataInfo.getPace());
        // Values under 1.0, zero included, show "---" and hide the unit label; 312.0, for example,
        // is passed to formatKeepOneNumber and the label is shown. Both branches set visibility,
        // so a reused panel never keeps the previous state.
        if(paceSecondValue < 1.0f) {
            mainUnitView.setVisibility(View.GONE);
            paceView.setText("---");
        } else {
            mainUnitView.setVisibility(View.VISIBLE);
            paceView.setText(NumberUtils.formatKeepOneNumber(paceSecondValue));
        }
        // Distance is cast to int before formatting, so any fractional part is lost.
        distanceView.setText(NumberUtils.formatKeepTwoNumber((int) sportDataInfo.getDistance())+"km");
        timeView.setText(FormatUtils.formatDuration(sportDataInfo.getTime()));
        statusView.setText(LibAppHelper.getString(sportDataInfo.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }
}
