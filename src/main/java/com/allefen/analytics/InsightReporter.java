package com.allefen.analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.util.AsyncCallback;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts event JSON to a Kinesis stream and keeps one directory per stream of events saved to disk
 * so they can be resent later.
 */
public class InsightReporter {

    public static final String TAG = InsightReporter.class.getName();
    private String accessKey, secretKey, androidId;
    String region;
    String streamName;
    /**
     * This field is static, so every instance builds its events directory from the context of the
     * most recently constructed reporter.
     */
    private static Context appContext;

    /**
     * Creates a reporter that posts to the given Kinesis stream, using "events_json" when no stream is given.
     */
    InsightReporter(String secretKey, String accessKey, Context context, String region, String streamName) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.region = region;
        // This ANDROID_ID is passed as the Kinesis partition key for every record the reporter
        // sends.
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.streamName = (streamName == null) ? "events_json" : streamName;
        appContext = context;
    }

    /**
     * Sends the given content to the Insight api
     *
     * @param content       - data that should be sent
     * @param asyncCallback - callback to be invoked when the send request completes
     */
    void send(String content, AsyncCallback<Object> asyncCallback) {
        // The wrapper passes only success or failure to the caller, with its own fixed message. It
        // does not save the content itself.
        postToKinesis(content, new InsightSendCallback(this, asyncCallback));
    }

    /**
     * Sends the given content to the Kinesis server with HttpClient, then invokes the given callback with the result.
     * Fails right away when the Downloader is offline.
     */
    final void postToKinesis(final String content, AsyncCallback<Object> asyncCallback) {
        // The offline check comes first, so no client or signed request is built when there is no
        // network.
        if (PeelCloud.isOffline()) {
            if (asyncCallback != null) asyncCallback.complete(false, null, "Failed to post to Kinesis server. Downloader is offline");
        } else {
            HttpClient httpclient = new DefaultHttpClient();
            final HttpPost httpPost = new KinesisRequest(region, streamName, content, accessKey, secretKey, androidId).getRequest();
            ResponseHandler<String> responseHandler = new KinesisResponseHandler(this);
            String responseBody = "";
            try {
                // Locking on the reporter means only one post per reporter runs at a time, so
                // concurrent sends and resends wait here.
                synchronized (this) {
                    responseBody = httpclient.execute(httpPost, responseHandler);
                }
            } catch (Exception e) {
                // After an exception the body stays empty, so the result is reported below as a
                // failure.
                Logger2.error(TAG, e.getMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // The handler returns "" for every status except 200, so an empty body is the single
            // failure signal.
            if (!TextUtils.isEmpty(responseBody)) {
                if (asyncCallback != null) asyncCallback.complete(true, null, "Posted to Kinesis server over network successfully");
            } else {
                if (asyncCallback != null) asyncCallback.complete(false, null, "Failed to post to Kinesis server. No response body");
            }
        }
    }

    /**
     * Saves the given event contents to disk
     */
    void saveToDisk(String content, AsyncCallback<String> callback) {
        try {
            // Each event gets its own file named by a random UUID, so saves never overwrite each
            // other.
            String dest = getEventsDirectory() + '/' + newEventId();
            // The write runs off the UI thread. The callback receives the file path only when the
            // write succeeds.
            ThreadManager.postNonUi(getClass().getName(), "saving insight data to disk", new FileWriteTask(this, dest, content, callback));
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    /**
     * Attempts to re-send events that were previously saved to disk
     */
    void resendSavedEvents() {
        try {
            /*
             * Get files from events directory on disk
             */
            File dir = new File(getEventsDirectory());
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // resent.
            File[] files = dir.listFiles();
            if (files != null) {
                Arrays.sort(files, new SavedFileComparator(this));
                ThreadManager.postNonUi(TAG, "post saved insight data", new SavedFilesResendTask(this, files));
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    /**
     * Encapsulates the logic for sending a saved file
     */
    final void resendFile(File file) {
        // An empty or unreadable file is skipped and stays on disk.
        String content = readFile(file);
        if (!TextUtils.isEmpty(content)) {
            ThreadManager.postTr(TAG, "post saved insight data", new ResendTask(this, content, file));
        }
    }

    /**
     * Returns the contents of the given file as a String
     */
    String readFile(File file) {
        StringBuilder text = new StringBuilder();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                // Line breaks are dropped, so multi-line content comes back joined without
                // separators.
                text.append(line);
            }
        } catch (IOException e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            IoUtils.closeQuietly(fr);
            IoUtils.closeQuietly(br);
        }
        return text.toString();
    }

    private String getEventsDirectory() {
        // For the default stream this gives filesDir/insight_events/events_json.
        File dir = new File(appContext.getFilesDir() + "/insight_events", streamName);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private String newEventId() {
        return UUID.randomUUID().toString();
    }


}
