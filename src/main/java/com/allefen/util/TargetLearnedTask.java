/*
 * Posts to targets/learned/<targetId> under the devices URL with a null body.
 * LearnedTargetCallback logs the reply.
 */
package com.allefen.util;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.CloudHttp;

final class TargetLearnedTask implements Runnable {
	final String  targetId;

	TargetLearnedTask(String targetId) {
		this.targetId = targetId;
	}

	@Override
	public void run() {
		CloudHttp.post(String.format("%s/targets/learned/%s", Settings2.get(AppSettings.DEVICES_URL), targetId), null, new LearnedTargetCallback(this));
	}
}
