/*
 * Opens the daily screen when today's summary card is tapped, passing an isPhone flag taken from
 * today's phone and watch step counts.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.TodaySummaryData;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

final class TodaySummaryClickListener implements View.OnClickListener {
    final SportTodayDataCard host;
    final TodaySummaryData data;

    TodaySummaryClickListener(SportTodayDataCard sportTodayDataCard, TodaySummaryData todaySummaryData) {
        this.host = sportTodayDataCard;
        this.data = todaySummaryData;
    }

    @Override
    public final void onClick(View it) {
        Context context = this.host.getContext();
        Bundle bundle = new Bundle();
        // The comparison is strict: 8000 phone steps against 6000 watch steps gives true, while
        // equal counts such as 0 and 0 give false.
        bundle.putBoolean("isPhone", this.data.getTodayPhoneSteps() > this.data.getTodayWatchSteps());
        FragmentLoaderActivity.show(context, "FRAGMENT_DAILY", bundle);
    }
}
