package cn.zalvelio.www.ezonrunning.manager.sport;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * Periodic job that SportService schedules while a sport runs (and cancels when it stops): each
 * run starts the daemon service again, which rebinds SportService if the system killed it.
 */
public class JobDeamonService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        EZLog.d("SportDeamon JobDeamonService onStartJob");
        startService(new Intent(this, SportDeamonService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
