/*
 * Filters the cloud's video-on-demand options for a program down to those the device can open:
 * Android options whose download link names an installed Netflix or Hulu package.
 * ShowDetailHelper.fetchVodOptions enqueues it, and it reports to the caller's AsyncCallback,
 * completing with failure for both HTTP errors and network failures.
 */
package com.allefen.ui.showdetail.a;

import android.text.TextUtils;

import com.allefen.epg.model.Platform;
import com.allefen.epg.model.VodOptions;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VodOptionsCallback implements Callback<List<VodOptions>>
	{
		final ShowDetailHelper helper;
		final AsyncCallback callback;
		
		VodOptionsCallback( ShowDetailHelper helper , AsyncCallback callback)
			{
				this.helper = helper;
				this.callback = callback;
			}
		
		@Override
		public void onResponse(Call<List<VodOptions>> call, Response<List<VodOptions>> response) {
			if (!response.isSuccessful()) {
				callback.complete(false, null, null);
			} else {
				List<VodOptions> options = response.body();
				Logger2.debug(ShowDetailHelper.TAG, "getStreamingVod, options.size()=" + options.size());
				List<VodOptions> vodOptionsList = new ArrayList<VodOptions>();
				for (VodOptions vo : options) {
					String packageName = vo.getDownloadLink();
					Logger2.debug(ShowDetailHelper.TAG, "getStreamingVod, packageName=" + packageName);

					// Options for other platforms or with an empty link are skipped before the
					// package checks, so contains never runs on a null link.
					if (vo.getPlatform() != Platform.ANDROID || TextUtils.isEmpty(packageName))
						continue;

					if (helper.isStreamingAppInstalled("com.netflix.mediaclient") && packageName.contains("com.netflix.mediaclient")
							|| helper.isStreamingAppInstalled("com.hulu.plus") && packageName.contains("com.hulu.plus")) {
						vodOptionsList.add(vo);
					}

					Logger2.debug(ShowDetailHelper.TAG, "getStreamingVod, vo.getVideo()=" + vo.getVideo() + " getHost=" + vo.getHost());
				}

				// Success means at least one option survived; e.g. three Android options of which
				// only one links to an installed Hulu give complete(true, a list of one).
				callback.complete(vodOptionsList.size() > 0, vodOptionsList, null);
			}
		}

		@Override
		public void onFailure(Call<List<VodOptions>> call, Throwable t) {
			Logger2.error(ShowDetailHelper.TAG, ShowDetailHelper.TAG, t);
			callback.complete(false, null, null);
		}
	};
