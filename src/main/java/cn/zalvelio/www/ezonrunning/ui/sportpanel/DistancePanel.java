/*
 * Live workout panel that shows summed distance, elapsed time, pace and a sporting or paused
 * status. The constructor finds the text views and attaches a finish listener to the root. Each
 * bind call then rewrites all four texts from one AppSportDataInfo.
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

public class DistancePanel extends SportDataPanel {

    private FilingFrameLayout filingLayout;
    private TextView paceView;
    private TextView statusView;
    private TextView distanceView;
    private TextView timeView;

    public DistancePanel(Activity activity, View view) {
        super(activity, view);
        paceView = view.findViewById(R.id.tv_pace);
        distanceView = view.findViewById(R.id.tv_sum_distance);
        timeView = view.findViewById(R.id.tv_time);
        statusView = view.findViewById(R.id.tv_sport_status);

        // Only the pace view gets the text_main.otf typeface.
        TypeFaceUtils.loadTypeface(paceView, "font/text_main.otf");

        // The root view passed in must be a FilingFrameLayout, or the cast throws
        // ClassCastException; the listener gets both this panel and the activity.
        filingLayout = (FilingFrameLayout) view;
        filingLayout.setOnFilingListener(new DistanceFilingFinishListener(this, activity));
    }

    @Override
    public void bind(AppSportDataInfo sportDataInfo) {
        // Distance is cast to int before formatKeepTwoNumber, so any fractional part is dropped
        // first.
        distanceView.setText(NumberUtils.formatKeepTwoNumber((int) sportDataInfo.getDistance())+"km");
        timeView.setText(FormatUtils.formatDuration(sportDataInfo.getTime()));
        paceView.setText(FormatUtils.formatPace(sportDataInfo.getPace(), true, true));
        // While isSporting() is true the status shows com_gen_text240, otherwise sport_paused.
        statusView.setText(LibAppHelper.getString(sportDataInfo.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }
}
