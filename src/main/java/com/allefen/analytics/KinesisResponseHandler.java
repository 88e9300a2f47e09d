/*
 * Turns an HTTP response into its body text only when the status is 200 and returns an empty
 * string otherwise. InsightReporter.postToKinesis treats that empty string as a failed post.
 * Non-200 statuses therefore come back as empty text from here rather than as the base handler's
 * exception.
 */
package com.allefen.analytics;

import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.BasicResponseHandler;

class KinesisResponseHandler extends BasicResponseHandler {

    final InsightReporter reporter;

    KinesisResponseHandler(InsightReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        int status = response.getStatusLine().getStatusCode();
        Logger2.debug(InsightReporter.TAG, "Sent status: " + status + " phrase: " + response.getStatusLine().getReasonPhrase());
        String responseString = "";
        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        try {
            String line;
            while ((line = rd.readLine()) != null) {
                // Each line keeps a trailing newline, so a two-line body "a", "b" becomes
                // "a\nb\n".
                responseString += line + '\n';
            }
            Logger2.debug(InsightReporter.TAG, responseString);
        } catch (IOException e) {
            Logger2.error(InsightReporter.TAG, InsightReporter.TAG, e);
        } finally {
            IoUtils.closeQuietly(rd);
            // The entity stream is closed after the reader so the content is released even when
            // reading failed.
            if (response.getEntity() != null) {
                if (response.getEntity().isStreaming()) {
                    InputStream instream = response.getEntity().getContent();
                    if (instream != null) instream.close();
                }
            }
        }
        if (status == 200) return responseString;
        return "";
    }


}
