/*
 * Builds a signed Kinesis PutRecord HTTP POST entirely in its constructor. It derives the host
 * from the region, wraps the content as base64 inside a JSON body, and sets the API headers. It
 * then asks AwsV4Signer for an Authorization header, handing it this object, and attaches the body
 * as a UTF-8 entity. Callers take the finished request from getRequest.
 */
package com.allefen.analytics;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class KinesisRequest {

    public static final String TAG = KinesisRequest.class.getSimpleName();

    private String payload;
    private String region;
    private Date timestamp;
    private HashMap<String, String> headers;
    private String accessKey;
    private String secretKey;
    private String streamName;
    private String partitionKey;
    private HttpPost request;

    // Builds the PutRecord JSON body with the content base64-encoded as Data
    private String buildPayload(String content) {
        String json = "";
        // Null content yields an empty body, for which byteLength reports "0".
        if (content == null) {
            json = "";
        } else {
            byte[] payload = content.getBytes();
            String base64Payload = new String(Base64.encodeBase64(payload));

            String streamKey = "\"StreamName\":\"" + streamName + '\"';
            String payloadKey = "\"Data\":\"" + base64Payload + '\"';
            String partitionKeyKey = "\"PartitionKey\":\"" + partitionKey + '\"';

            // Example: content "hi", stream "events_json" and partition key "abc" give
            // {"StreamName":"events_json","Data":"aGk=","PartitionKey":"abc"}.
            json = '{' + streamKey + ',' + payloadKey + ',' + partitionKeyKey + '}';
        }
        return json;
    }

    /**
     * returns the UTF-8 byte length of the string
     */
    public String byteLength(String input) {
        // Defaults to "0" so null input gives a zero length; for example "é" is two UTF-8 bytes
        // and gives "2".
        String bytes = String.valueOf(0);
        try {
            if (input != null) bytes = String.valueOf(input.getBytes("UTF-8").length);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, TAG, e);
        }
        return bytes;
    }

    public String getPayload() {
        return payload;
    }

    public String getRegion() {
        return region;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getServiceName() {
        return "kinesis";
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public Map getHeaders() {
        return headers;
    }

    public HttpPost getRequest() {
        return request;
    }

    public String getMethod() {
        return "POST";
    }

    public KinesisRequest(String region, String streamName, String content, String accessKey, String secretKey, String partitionKey) {
        // Only cn-north-1, in any case, gets the .amazonaws.com.cn suffix; region "us-east-1"
        // gives host "kinesis.us-east-1.amazonaws.com", and a null region gives
        // "kinesis.null.amazonaws.com".
        boolean bChina = (region != null && region.equalsIgnoreCase("cn-north-1"));
        String host = "kinesis." + region + ((bChina) ? ".amazonaws.com.cn" : ".amazonaws.com");
        // The KINESIS_URL setting is used as a format string that receives the host as its
        // argument.
        String uri = String.format(Settings2.get(AppSettings.KINESIS_URL), host);
        this.request = new HttpPost(uri);
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.streamName = streamName;
        // A null partition key becomes empty so the JSON body never carries the text null.
        this.partitionKey = partitionKey != null ? partitionKey : "";
        // buildPayload reads streamName and partitionKey, so both must be assigned before this
        // call.
        this.payload = buildPayload(content);
        this.region = region;
        // The timestamp is taken once, so both X-Amz-Date values format the same instant.
        this.timestamp = new Date();
        this.headers = new HashMap<String, String>();

        // This map repeats the request headers and adds Content-Length; it is exposed through
        // getHeaders, and the signer is handed this whole object.
        this.headers.put("Host", "kinesis." + region + ((bChina) ? ".amazonaws.com.cn" : ".amazonaws.com"));
        this.headers.put("X-Amz-Date", AwsV4Signer.formatIsoDate(timestamp));
        this.headers.put("X-Amz-Target", "Kinesis_20131202.PutRecord");
        this.headers.put("Content-Type", "application/x-amz-json-1.1");
        this.headers.put("Content-Length", byteLength(payload));

        this.request.addHeader("Host", host);
        this.request.addHeader("X-Amz-Date", AwsV4Signer.formatIsoDate(timestamp));
        this.request.addHeader("X-Amz-Target", "Kinesis_20131202.PutRecord");
        this.request.addHeader("Content-Type", "application/x-amz-json-1.1");

        // Signing comes after the payload, timestamp and headers are set; a null result leaves the
        // request without an Authorization header.
        String header = AwsV4Signer.buildAuthorizationHeader(this);
        if (header != null) this.request.addHeader("Authorization", header);

        try {
            // If the charset is rejected the error is logged and the request is sent without a
            // body.
            StringEntity se = new StringEntity(payload, "UTF-8");
            request.setEntity(se);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            Logger2.error(TAG, TAG, e);
        }
    }
}
