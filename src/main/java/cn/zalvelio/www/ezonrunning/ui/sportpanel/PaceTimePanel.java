/*
 * Workout panel that shows only elapsed time and a sporting or paused status. Time is written into
 * the large pace text view. The separate time and distance views are hidden at construction.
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
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class PaceTimePanel extends SportDataPanel {

    private FilingFrameLayout filingLayout;
    private TextView paceView;
    private TextView statusView;
    private TextView distanceView;
    private TextView timeView;

    public PaceTimePanel(Activity activity, View view) {
        super(activity, view);
        paceView = view.findViewById(R.id.tv_pace);
        distanceView = view.findViewById(R.id.tv_sum_distance);
        timeView = view.findViewById(R.id.tv_time);
        statusView = view.findViewById(R.id.tv_sport_status);

        TypeFaceUtils.loadTypeface(paceView, "font/text_main.otf");

        filingLayout = (FilingFrameLayout) view;
        // The root must be a FilingFrameLayout, or this cast throws ClassCastException.
        filingLayout.setOnFilingListener(new PaceTimeFilingFinishListener(this, activity));

        // Hidden once here; bind never touches these views, so they stay hidden.
        timeView.setVisibility(View.GONE);
        distanceView.setVisibility(View.GONE);
    }

    @Override
    public void bind(AppSportDataInfo sportDataInfo) {
        // The pace view receives the formatted duration; getPace is never read.
        paceView.setText(FormatUtils.formatDuration(sportDataInfo.getTime()));
        statusView.setText(LibAppHelper.getString(sportDataInfo.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }
}
