package com.allefen.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.allefen.util.ThreadManager;

/**
 * Sends the device report when started; the report itself goes out on a ThreadManager task.
 */
public class ReportingService extends IntentService {

    private final static String LOG_TAG = ReportingService.class.getName();

    public ReportingService() {
        super("ReportingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ThreadManager.submitTask(LOG_TAG, "send device report", new ReportingTask(this));
    }
}
