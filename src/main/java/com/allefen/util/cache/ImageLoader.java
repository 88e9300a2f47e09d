package com.allefen.util.cache;

import android.content.Context;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DebugConfig;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import java.io.File;

/**
 * Holds one Picasso instance and one image HTTP client for the whole process.
 */
public class ImageLoader {

    // picasso instance
    private static Picasso picasso = null;

    // ok http client
    private static OkHttpClient httpClient;

	static final String tag = ImageLoader.class.getName();


    public static Picasso getPicasso(Context context) {
	    if (picasso == null) {
            // Built once with the context of the first caller; later contexts are ignored until
            // reset().
            picasso = new Picasso.Builder(context)
                    .requestTransformer(new ImageRequestTransformer())
                    .loggingEnabled(DebugConfig.isDebug())
                    .downloader(new com.jakewharton.picasso.OkHttp3Downloader(createHttpClient()))
                    .listener(new ImageLoadFailureListener())
				    .build();
		}
		return picasso;
	}

    public static void dumpSnapshot() {
        if (picasso != null) {
            picasso.getSnapshot().dump();
        }
    }


    /**
     * Create the http client
     */
    private static OkHttpClient createHttpClient() {

        // Built once until reset(). Images use their own "peel-image-cache" directory, separate
        // from CloudHttp's cache.
        if (httpClient == null) {
            // disk cache
            File dir = null;
            long size = 0;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            if (Settings2.isSet(AppSettings.APP_CONTEXT)) {
                dir = PeelCloud.createDefaultCacheDir(Settings2.get(AppSettings.APP_CONTEXT), "peel-image-cache");
                size = PeelCloud.calculateDiskCacheSize(dir);
            }

            if (dir != null && size > 0) {
               builder.cache(new okhttp3.Cache(dir, size));
            }

            builder.followRedirects(true);
            builder.followSslRedirects(true);

            // Header logging is added only in debug builds.
            if (DebugConfig.isDebug()) {
                okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
                logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
                builder.addInterceptor(logging);
            }

            httpClient = builder.build();
        }

        return httpClient;
    }


    /**
     * Reset the image loader
     */
    public static void reset() {
        PeelCloud.clearCache(httpClient, "peel-image-cache");
        // shutdown stops the old instance's threads and also closes its client's cache, so the
        // next getPicasso builds a new instance and a new image HTTP client.
        if (picasso != null) {
            picasso.shutdown();
        }
        picasso = null;
        httpClient = null;
    }


}
