/*
 * Runs device reporting work according to the intent action. The action "nic" hands network-info
 * reporting to ThreadManager as a NetworkInfoTask. The action "bg_app_info" reports background app
 * info directly and, when the repeat extra is true, schedules another report. Other actions and
 * null intents do nothing.
 */
package com.allefen.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

public class NetworkInfoService extends IntentService {

	private final static String LOG_TAG = NetworkInfoService.class.getName();

    public NetworkInfoService() {
		super("NetworkInfoService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && intent.getAction() != null) {
			if ("nic".equals(intent.getAction())) {
                ThreadManager.submitTask(LOG_TAG, "report network info", new NetworkInfoTask(this));
            } else if ("bg_app_info".equals(intent.getAction())) {
                boolean repeat = false;
                if (intent.getExtras() != null) {
                    repeat = intent.getBooleanExtra("bg_app_info_repeat", false);
                }
                DeviceInfo.reportBackgroundAppInfo();
                if (repeat) {
                    DeviceUtils.scheduleAppInfoReport(getApplicationContext(), false);
                }
            }
		}
	}

}
