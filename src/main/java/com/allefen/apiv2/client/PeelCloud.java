package com.allefen.apiv2.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import com.allefen.abtest.client.AbTestResourceClient;
import com.allefen.ad.client.AdResourceClient;
import com.allefen.common.client.ClientConfig;
import com.allefen.dvr.client.DvrClient;
import com.allefen.epg.client.LineupResourceClient;
import com.allefen.epg.client.ProgramInfoResourceClient;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.client.ScheduleClient;
import com.allefen.epg.client.SearchClient;
import com.allefen.epg.client.VodClient;
import com.allefen.epg.client.VodSeasonsResourceClient;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.ir.client.IrResourceClient;
import com.allefen.nlp.client.NlpResourceClient;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.user.client.BackupClient;
import com.allefen.userV2.client.UserResourceClient;
import com.allefen.util.Logger2;
import com.allefen.version.client.AppVersionClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's cloud REST API: one OkHttp client and one Retrofit on the base URL of the SERVER_ENV
 * setting, and the clients made from it. reset() drops them, so the next call builds them anew
 * on the setting as it then is.
 */
public class PeelCloud {

    private static final String TAG = PeelCloud.class.getName();

    private static final String CACHE_DIR = "peel-api-cache";
    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static final ClientConfig clientConfig = new ClientConfig();

    private static OkHttpClient okHttpClient;
    /**
     * Kept across reset(): OkHttp allows one cache on a directory, and calls still in flight on a
     * dropped client go on using it.
     */
    private static Cache cache;
    private static Retrofit retrofit;

    private static RibbonResourceClient ribbonResourceClient;
    private static ProgramInfoResourceClient programInfoResourceClient;
    private static ScheduleClient scheduleClient;
    private static LineupResourceClient lineupResourceClient;
    private static VodSeasonsResourceClient vodSeasonsResourceClient;
    private static VodClient vodClient;
    private static SearchClient searchClient;
    private static IrResourceClient irResourceClient;
    private static UserResourceClient userResourceClient;
    private static BackupClient backupClient;
    private static AdResourceClient adResourceClient;
    private static AbTestResourceClient abTestResourceClient;
    private static NlpResourceClient nlpResourceClient;
    private static DvrClient dvrClient;
    private static AppVersionClient appVersionClient;

    public static ClientConfig getClientConfig() {
        return clientConfig;
    }

    public static boolean isOffline() {
        return clientConfig.isOffline();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetwork() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Drops the clients and the HTTP cache; the next call builds them on the current SERVER_ENV.
     */
    public static synchronized void reset() {
        clearCache();
        okHttpClient = null;
        retrofit = null;
        ribbonResourceClient = null;
        programInfoResourceClient = null;
        scheduleClient = null;
        lineupResourceClient = null;
        vodSeasonsResourceClient = null;
        vodClient = null;
        searchClient = null;
        irResourceClient = null;
        userResourceClient = null;
        backupClient = null;
        adResourceClient = null;
        abTestResourceClient = null;
        nlpResourceClient = null;
        dvrClient = null;
        appVersionClient = null;
    }

    /**
     * Empties the API responses cache.
     */
    public static void clearCache() {
        clearCache(okHttpClient, CACHE_DIR);
    }

    /**
     * Empties a client's open cache in place, not deleting it from under the client; without one,
     * deletes the named cache directory.
     */
    public static void clearCache(OkHttpClient client, String name) {
        if (client != null && client.cache() != null) {
            try {
                client.cache().evictAll();
            } catch (IOException e) {
                Logger2.error(TAG, "evict cache", e);
            }
        } else {
            clearCache(name);
        }
    }

    /**
     * Deletes the named cache directory of the app.
     */
    public static void clearCache(String name) {
        if (Settings2.isSet(AppSettings.APP_CONTEXT)) {
            Context context = Settings2.get(AppSettings.APP_CONTEXT);
            deleteDir(new File(context.getCacheDir(), name));
        }
    }

    public static File createDefaultCacheDir(Context context, String name) {
        File cache = new File(context.getApplicationContext().getCacheDir(), name);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * 2% of the space of the directory's file system, kept within 5 MB and 50 MB.
     */
    public static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "disk cache size", e);
        }
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new OfflineInterceptor());
            if (Settings2.isSet(AppSettings.APP_CONTEXT)) {
                File dir = createDefaultCacheDir(Settings2.get(AppSettings.APP_CONTEXT), CACHE_DIR);
                if (cache == null || !cache.directory().equals(dir)) {
                    cache = new Cache(dir, calculateDiskCacheSize(dir));
                }
                builder.cache(cache);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new UtcDateTypeAdapter()).create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Settings2.get(AppSettings.SERVER_ENV).getUrl() + "/")
                    .client(getOkHttpClient())
                    .addConverterFactory(new DateQueryConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public static synchronized RibbonResourceClient getRibbonResourceClient() {
        if (ribbonResourceClient == null)
            ribbonResourceClient = getRetrofit().create(RibbonResourceClient.class);
        return ribbonResourceClient;
    }

    public static synchronized ProgramInfoResourceClient getProgramInfoResourceClient() {
        if (programInfoResourceClient == null)
            programInfoResourceClient = getRetrofit().create(ProgramInfoResourceClient.class);
        return programInfoResourceClient;
    }

    public static synchronized ScheduleClient getScheduleClient() {
        if (scheduleClient == null)
            scheduleClient = getRetrofit().create(ScheduleClient.class);
        return scheduleClient;
    }

    public static synchronized LineupResourceClient getLineupResourceClient() {
        if (lineupResourceClient == null)
            lineupResourceClient = getRetrofit().create(LineupResourceClient.class);
        return lineupResourceClient;
    }

    public static synchronized VodSeasonsResourceClient getVodSeasonsResourceClient() {
        if (vodSeasonsResourceClient == null)
            vodSeasonsResourceClient = getRetrofit().create(VodSeasonsResourceClient.class);
        return vodSeasonsResourceClient;
    }

    public static synchronized VodClient getVodClient() {
        if (vodClient == null)
            vodClient = getRetrofit().create(VodClient.class);
        return vodClient;
    }

    public static synchronized SearchClient getSearchClient() {
        if (searchClient == null)
            searchClient = getRetrofit().create(SearchClient.class);
        return searchClient;
    }

    public static synchronized IrResourceClient getIrResoureClient() {
        if (irResourceClient == null)
            irResourceClient = getRetrofit().create(IrResourceClient.class);
        return irResourceClient;
    }

    public static synchronized UserResourceClient getUserResourceClient() {
        if (userResourceClient == null)
            userResourceClient = getRetrofit().create(UserResourceClient.class);
        return userResourceClient;
    }

    public static synchronized BackupClient getBackupClient() {
        if (backupClient == null)
            backupClient = getRetrofit().create(BackupClient.class);
        return backupClient;
    }

    public static synchronized AdResourceClient getAdResourceClient() {
        if (adResourceClient == null)
            adResourceClient = getRetrofit().create(AdResourceClient.class);
        return adResourceClient;
    }

    public static synchronized AbTestResourceClient getAbTestResourceClient() {
        if (abTestResourceClient == null)
            abTestResourceClient = getRetrofit().create(AbTestResourceClient.class);
        return abTestResourceClient;
    }

    public static synchronized NlpResourceClient getNlpResourceClient() {
        if (nlpResourceClient == null)
            nlpResourceClient = getRetrofit().create(NlpResourceClient.class);
        return nlpResourceClient;
    }

    public static synchronized DvrClient getDvrClient() {
        if (dvrClient == null)
            dvrClient = getRetrofit().create(DvrClient.class);
        return dvrClient;
    }

    public static synchronized AppVersionClient getAppVersionClient() {
        if (appVersionClient == null)
            appVersionClient = getRetrofit().create(AppVersionClient.class);
        return appVersionClient;
    }

    /**
     * Sends ClientConfig.HTTP_USER_AGENT, once the app config has set it.
     */
    static final class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (ClientConfig.HTTP_USER_AGENT != null) {
                request = request.newBuilder().header("User-Agent", ClientConfig.HTTP_USER_AGENT).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Offline, answers come from the cache only, as CloudHttp's do.
     */
    static final class OfflineInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (clientConfig.isOffline()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Dates in paths and queries go in the UTC form the JSON dates use.
     */
    static final class DateQueryConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == Date.class ? new DateQueryConverter() : null;
        }
    }

    static final class DateQueryConverter implements Converter<Date, String> {
        @Override
        public String convert(Date value) {
            return UtcDateTypeAdapter.format(value, false, TimeZone.getTimeZone("UTC"));
        }
    }
}
