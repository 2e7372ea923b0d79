/*
 * Reloads the main view model's data when the day changes, whatever broadcast triggers it. Each
 * broadcast formats the current time as yyyyMMdd and compares it with the last day it saw.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrorio.lib.base.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateChangeReceiver extends BroadcastReceiver {

    final MainActivity activity;

    /**
     * The formatter is also used by the initializer below, so this field must stay declared first.
     */
    private SimpleDateFormat formatter = DateUtils.getFormater("yyyyMMdd");

    private String lastDate = formatter.format(new Date());

    DateChangeReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String format = formatter.format(new Date());
        // Equal yyyyMMdd strings mean the same calendar day. lastDate only moves forward once a
        // reload has actually been requested, so a broadcast that arrives while viewModel is null
        // leaves the new day pending for the next broadcast.
        if (activity.viewModel != null && format.compareTo(lastDate) != 0) {
            activity.viewModel.reloadData();
            lastDate = format;
        }
    }
}
