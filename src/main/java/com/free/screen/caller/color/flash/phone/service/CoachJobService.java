/*
 * Schedules a periodic job under a fixed id, and each run of that job asks KeepService to start.
 * doService returns early when the scheduler is missing or a job with the same id is already
 * pending, so repeated calls never reschedule it. Any exception while scheduling is only logged.
 */
package com.free.screen.caller.color.flash.phone.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * Periodic job that keeps {@link KeepService} running: each run starts it again if the system
 * has stopped it.
 */
public class CoachJobService extends JobService {

    private static final int JOB_ID = 4097;
    /**
     * Fifteen minutes in milliseconds, used as the job's period.
     */
    private static final long JOB_INTERVAL = 15 * 60 * 1000;

    public static void doService() {
        Context context = LauncherApplication.getContext();
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            for (JobInfo info : scheduler.getAllPendingJobs()) {
                if (info.getId() == JOB_ID) {
                    return;
                }
            }
            // The job is not persisted, so it does not survive a reboot and doService must be
            // called again after one.
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, CoachJobService.class))
                    .setPeriodic(JOB_INTERVAL)
                    .setPersisted(false)
                    .build();
            scheduler.schedule(jobInfo);
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        KeepService.start(this);
        // Returning false marks the run finished at once; no work continues in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to retry an interrupted run. Later periodic runs still follow
        // as scheduled.
        return false;
    }
}
