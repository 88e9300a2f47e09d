/*
 * Builds signed HTTP requests, runs GET and POST calls through one shared OkHttp client with a
 * disk cache, and keeps track of whether the app counts as offline. buildRequest rewrites and
 * encodes the URL through encodeUrl, adds locale and country headers, signs the method and path
 * into an Authorization header and picks a cache policy. get and post run the call synchronously
 * and report through AsyncCallback.complete. The client, its cache, urlOverride and PeelCloud's
 * offline flag are static state shared by all callers; setOffline sets that flag, and reset closes
 * the cache and drops the client so getClient builds a new one.
 */
package com.allefen.util.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.auth.PartnerAuthBuilder;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.ServerConfig;
import com.allefen.settings.Settings2;
import com.allefen.ui.ThreadPoolSizer;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CloudHttp {

    /**
     * Sent as the User-Agent header on every request built here; it is public and can be changed
     * at runtime.
     */
    public static String userAgent = "appclient";

    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");

    private static final String tag = CloudHttp.class.getName();

    private static OkHttpClient httpClient;

    /**
     * When this is non-null and the country setting is CN, encodeUrl rewrites the hosts; reset
     * sets it back to null.
     */
    public static String urlOverride;

    private static BasicHttpParams httpParams = new BasicHttpParams();

    private static int timeoutMillis;

    static {
        // One 15000 ms value feeds the params object and timeoutMillis, which getClient uses for
        // both the read and connect timeouts.
        int timeout = 15000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        timeoutMillis = timeout;
    }

    static Request.Builder buildRequest(String encodeUrl, String method, RequestBody body, boolean addDateHeader,
                                        boolean forceNetwork) {
        // A null auth URL makes the request URL itself the signed one.
        return buildRequest(encodeUrl, null, method, body, addDateHeader, forceNetwork);
    }

    /**
     * Build the request object with the given request data
     *
     * @param encodeAuthUrl url whose path is signed; the request url is used when null
     * @param forceNetwork whether to force client to issue a network request; skipping the cache
     */
    static Request.Builder buildRequest(String encodeUrl, String encodeAuthUrl, String method, RequestBody body, boolean addDateHeader,
                                        boolean forceNetwork) {

        // The request goes to this encoded form, but the signed path below is parsed from the raw
        // argument or from encodeAuthUrl, not from this string.
        String encodedUrl = encodeUrl(encodeUrl);
        Logger2.debug(tag, "######## url: " + encodedUrl);


        // If parsing fails, the exception is dropped and url stays null.
        URL url = null;
        try {
            url = new URL(encodedUrl);
        } catch (Exception e) {
        }

        // The client id and secret of the current server environment key the Authorization value.
        ServerConfig config = Settings2.get(AppSettings.SERVER_ENV);
        String clientId = config.getClientId();
        String clientSecret = config.getClientSecret();

        URL requestUrl = null;
        try {
            requestUrl = new URL((encodeAuthUrl != null) ? encodeAuthUrl : encodeUrl);
        } catch (Exception e) {
        }
        // Date and content type are added to this builder further down, before build, so that they
        // are covered by the signature.
        PartnerAuthBuilder partnerAuthBuilder = new PartnerAuthBuilder(clientId, clientSecret).method(method).path(requestUrl.getPath());

        Request.Builder builder = new Request.Builder().url(url).method(method, body).header("User-Agent", userAgent)
                .header("Accept-Language", SystemInfo.getLocaleString()).header("User-Country", Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString());

        // The date is formatted once and used both as the header and as the signer input, so the
        // two always match.
        if (addDateHeader) {
            Calendar c = Calendar.getInstance();
            String sdate = DateFormatter.HTTP_DATE_FORMAT.get().format(c.getTime());

            partnerAuthBuilder.date(sdate);
            builder.header("Date", sdate);
        }

        // post always passes a form body, so its signature includes
        // "application/x-www-form-urlencoded".
        if (body != null) {
            partnerAuthBuilder.contentType(body.contentType().toString());
        }

        // This must come after every signer input is set; if it moved up, the date and content
        // type would be left out of the signature.
        builder.header("Authorization", partnerAuthBuilder.build());

        // forceNetwork takes priority over the offline flag. get and post return before building
        // when offline, so the FORCE_CACHE branch only matters when the flag is already set as
        // buildRequest runs.
        if (forceNetwork) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        } else {
            // no network connection
            if (PeelCloud.getClientConfig().isOffline())
                builder.cacheControl(CacheControl.FORCE_CACHE);
        }

        return builder;
    }

    public static String encodeUrl(String url) {
        String encodedUrl = null;
        if (url != null) {
            Logger2.debug(tag, "encodeURL in URL: " + url);
            Logger2.debug(tag, "url_override=" + urlOverride);
            Logger2.debug(tag, "AppScope.get(AppKeys.COUNTRY_CODE)=" + Settings2.get(AppSettings.COUNTRY_ISO_CODE));
            // Both conditions must hold for the rewrite; with no override, or with another
            // country, the URL is left as it is.
            if (urlOverride != null && Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
                url = url.replaceAll("https://gateway.app-prod.example", "https://gateway.app-host-cn.example");
                url = url.replaceAll("https://partners-ir.app-prod.example", "https://ir.app-host-cn.example");
                url = url.replaceAll("app-host.example", "app-host-cn.example");
                Logger2.debug(tag, "Using china URL: " + url);
            }

            try {
                URI uri = new URI(url.trim().replaceAll(" ", "%20"));
                encodedUrl = uri.toASCIIString();
            } catch (Exception e) {
                Logger2.error(tag, tag, e);
                encodedUrl = url.trim().replaceAll(" ", "%20");
            }
        }
        return encodedUrl;
    }

    /**
     * Performs a GET query with the class http client
     *
     * @param forceNetwork whether to force client to issue a network request; skipping the cache
     */
    public static void get(String urlPath, boolean forceNetwork, final AsyncCallback<String> asyncHandler) {
        // When offline, no request is made; the callback gets failure with "3" as its result.
        if (PeelCloud.getClientConfig().isOffline()) {
            asyncHandler.complete(false, "3", "service not connected");
        } else {

            Request request = null;

            Call call;
            try {
                request = buildRequest(urlPath, "GET", null, false, forceNetwork).build();
                call = getClient().newCall(request);
                // execute blocks the calling thread until a response arrives or the 15 s timeout
                // ends.
                Response response = call.execute();
                int code = response.code();
                if (code >= 400) {
                    // the request is considered a failure
                    // return the request infos, status code and message by the first
                    // param
                    String errorMessage = "Error " + code + " while retrieving data from " + request.url() + "\nreason phrase: "
                            + response.message();

                    asyncHandler.complete(false, code + "|" + response.message() + "|" + request.url(), errorMessage);

                    // close the response stream
                    response.body().close();
                } else {
                    // string() reads the whole body and closes it.
                    if (asyncHandler != null)
                        asyncHandler.complete(true, response.body().string(), null);
                }
            } catch (Exception e) {
                // Any exception, whether from building, connecting or reading, becomes a failure
                // with a null result and the exception message.
                Logger2.error(tag, "accessing: (" + urlPath + ")", e);
                if (asyncHandler != null)
                    asyncHandler.complete(false, null, e.getMessage());
            }
        }
    }

    /**
     * performs a POST query
     */
    public static void post(String urlPath, Map<String, String> params, AsyncCallback<String> asyncHandler) {
        if (PeelCloud.getClientConfig().isOffline()) {
            if (asyncHandler != null) {
                asyncHandler.complete(false, "3", "service not connected");
            }
        } else {
            try {
                RequestBody requestEntity = null;
                if (params != null) {

                    // Joins the entries into a form body in the map's iteration order. URLEncoder
                    // encodes spaces as "+", so {a=1, b=x y} becomes "a=1&b=x+y".
                    boolean firstParam = true;
                    StringBuilder paramBuilder = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {

                        if (firstParam) {
                            firstParam = false;
                        } else {
                            paramBuilder.append("&");
                        }

                        paramBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        Logger2.debug(tag, "\nposting key: " + param.getKey() + " -- value: " + param.getValue());
                    }
                    requestEntity = RequestBody.create(formMediaType, paramBuilder.toString());
                }

                // Null params still send an empty form body, so the request keeps a content type
                // that gets signed.
                RequestBody body = requestEntity == null ? RequestBody.create(formMediaType, "") : requestEntity;
                // POST always passes forceNetwork=true, so a POST is never answered from the
                // cache.
                Request request = buildRequest(urlPath, "POST", body, false, true).build();

                Call call = getClient().newCall(request);
                Response response = call.execute();
                int code = response.code();
                if (code >= 400) {
                    // the request is considered a failure
                    // return the request infos, status code and message by the first
                    // param
                    Logger2.debug(tag,
                            " ############# POST RESPONSE ################ (" + code + ")\n\n" + "Error " + code + "\nreason phrase: "
                                    + response.message());
                    if (asyncHandler != null)
                        asyncHandler.complete(false, code + "|" + response.message() + "|" + request.url(),
                                "Error " + code + " while retrieving data from " + request.url() + "\nreason phrase: " + response.message());

                    // close the response stream
                    response.body().close();
                } else {
                    String responseStr = response.body().string();
                    Logger2.debug(tag, " ############# POST RESPONSE ################ (" + code + ")\n\n" + responseStr + "\n\n");
                    if (asyncHandler != null) {
                        // A 204 still counts as success, but the callback gets null in place of
                        // the empty string that was read.
                        if (204 == code) {
                            // pass a null response, but declare success
                            asyncHandler.complete(true, null, null);
                        } else {
                            asyncHandler.complete(true, responseStr, null);
                        }
                    }
                }

            } catch (Exception e) {
                Logger2.error(tag, "accessing: (" + urlPath + ")", e);
                if (asyncHandler != null)
                    asyncHandler.complete(false, null, e.getMessage());
            }
        }
    }

    /**
     * Clear entries in cache and reset URL override
     */
    public static void reset() {
        // In test mode, reset leaves the client, cache and override untouched.
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            // This runs while the client still exists, so the open cache is evicted in place; only
            // after that is the cache closed and the client dropped.
            clearCache();
            if (httpClient != null && httpClient.getCache() != null) {
                try {
                    httpClient.getCache().close();
                } catch (Exception e) {
                    Logger2.error(tag, tag, e);
                }
            }
            urlOverride = null;
            // This also clears the image loader's own client and cache.
            ImageLoader.reset();
            httpClient = null;
        }
    }


    /**
     * Lazily creates the shared http client.
     */
    private static synchronized OkHttpClient getClient() {
        // Synchronized so that concurrent first calls build only one client.
        if (httpClient == null) {

            httpClient = new OkHttpClient();

            // disk cache
            File dir = null;
            // Without an app context the size stays 0, so the client is built without a disk
            // cache.
            long size = 0;

            if (Settings2.isSet(AppSettings.APP_CONTEXT)) {
                Context appContext = Settings2.get(AppSettings.APP_CONTEXT);
                // This is the same "peel-cache" directory that clearCache deletes when no client
                // holds it open.
                dir = new File(appContext.getApplicationContext().getCacheDir(), "peel-cache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                size = PeelCloud.calculateDiskCacheSize(dir);
            }

            if (dir != null && size > 0) {
                httpClient.setCache(new Cache(dir, size));
            }

            httpClient.setFollowRedirects(true);
            httpClient.setFollowSslRedirects(true);
            httpClient.setReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            httpClient.setConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            ThreadPoolSizer ts = Settings2.get(AppSettings.DEVICE_CONFIG);
            // The pool size comes from the device config; idle connections are kept for 5 minutes,
            // given in milliseconds.
            httpClient.setConnectionPool(new ConnectionPool(ts.getPoolSize(), 5 * 60 * 1000/*5 min*/));

        }

        return httpClient;
    }

    /**
     * This clears the cache directly.
     */
    public static void clearCache() {
        // An open cache is emptied in place, not deleted from under its client.
        if (httpClient != null && httpClient.getCache() != null) {
            try {
                httpClient.getCache().evictAll();
            } catch (Exception e) {
                Logger2.error(tag, tag, e);
            }
            return;
        }
        // With no open client cache, the directory is deleted directly; this needs APP_CONTEXT to
        // be set.
        File cacheDir = new File(Settings2.get(AppSettings.APP_CONTEXT).getCacheDir(), "peel-cache");
        PeelCloud.deleteDir(cacheDir);
    }

    /**
     * mNoConnection is true when there is no connection. If mobile data is blocked and the caller
     * reports a connection, the app is forced offline, but only if it is not offline already.
     * Otherwise NETWORK_CONNECTED and the offline flag follow the argument.
     */
    public static void setOffline(boolean mNoConnection) {
        if (Settings2.isSet(AppSettings.TEST_MODE))
            return;

        if (isMobileDataBlocked() && !mNoConnection) {
            if (!PeelCloud.isOffline()) {
                Settings2.set(AppSettings.NETWORK_CONNECTED, false);
                PeelCloud.getClientConfig().setOffline(true);
            }
        } else {
            Settings2.set(AppSettings.NETWORK_CONNECTED, !mNoConnection);
            // This reads the old offline state before setOffline changes it, so the broadcast
            // fires only on a change from offline to online.
            if (PeelCloud.isOffline() && !mNoConnection) {
                LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(new Intent("com.allefen.mobile.online"));
            }

            PeelCloud.getClientConfig().setOffline(mNoConnection);
        }

    }

    /**
     * Returns true only for the type values listed in the switch.
     */
    public static boolean isNetworkTypeOnline(int networkType) {
        // mobile connection types, including ones hidden from the public API
        switch (networkType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 14:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true only when all of these hold: the country setting or the device country is CN or
     * KR, the active network has a type accepted by isNetworkTypeOnline, and the "network_setup"
     * preferences hold "mobile_data_off" as true. With no active network the result is false.
     */
    public static boolean isMobileDataBlocked() {
        boolean isRestrictedMobileDataAccess = false;
        SharedPreferences networkPreference = Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("network_setup", Context.MODE_PRIVATE);
        ConnectivityManager connectivityManager = (ConnectivityManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null) {
                isNetworkAvailable = isNetworkTypeOnline(activeNetwork.getType());
            }
        }

        if ((Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN || Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.KR
                || CountryCode.CN == Settings2.get(AppSettings.DEVICE_COUNTRY_CODE) || CountryCode.KR == Settings2.get(AppSettings.DEVICE_COUNTRY_CODE))
                && isNetworkAvailable && networkPreference != null && networkPreference.getBoolean("mobile_data_off", false))
            isRestrictedMobileDataAccess = true;

        return isRestrictedMobileDataAccess;
    }
}
