/*
 * Builds AWS Signature Version 4 values for a KinesisRequest. buildAuthorizationHeader gets the
 * signature through getSignature and computeSignature. The canonical request is built from the
 * method, a fixed "/" path, an empty query, the sorted headers and the payload hash. It is hashed
 * into the string to sign, which is then signed with a key derived from the secret key, date
 * stamp, region and service. Only the request and the per-thread date formatters are read, and an
 * exception during signing ends as a logged error and a null result.
 */
package com.allefen.analytics;

import com.allefen.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AwsV4Signer {
	
    private static final String logTag = AwsV4Signer.class.getName();

    /**
     * One formatter per thread, since a SimpleDateFormat holds mutable state and must not be
     * shared between threads.
     */
    public static ThreadLocal<SimpleDateFormat> isoDateFormat = new IsoDateFormatFactory();

    public static ThreadLocal<SimpleDateFormat> amzDateFormat = new AmzDateFormatFactory();

    public static String formatIsoDate(Date date) {
        return isoDateFormat.get().format(date);
    }

    public static String formatAmzDate(Date date) {
        return amzDateFormat.get().format(date);
    }

    /**
     * Writes one "name:value\n" line per header in case-insensitive name order, with names
     * lowercased and whitespace runs collapsed to one space. Host="h" and X-Amz-Date="a  b" give
     * "host:h\nx-amz-date:a b\n". With no headers the result is an empty string, and a null value
     * throws at replaceAll.
     */
    private static String canonicalHeaders(KinesisRequest signableRequest) {
        List<String> headers = new ArrayList<String>();
        headers.addAll(signableRequest.getHeaders().keySet());
        Collections.sort(headers, String.CASE_INSENSITIVE_ORDER);

        StringBuilder result = new StringBuilder();

        for (String header : headers) {
            String s = (String) signableRequest.getHeaders().get(header);
            result.append(header.toLowerCase().replaceAll("\\s+", " ") + ":" + s.replaceAll("\\s+", " "));
            result.append("\n");
        }

        return result.toString();
    }

    /**
     * Uses the same sort as canonicalHeaders so the two lists agree; Host and X-Amz-Date give
     * "host;x-amz-date". buildAuthorizationHeader calls it again, and the header must name exactly
     * the headers that were signed.
     */
    private static String signedHeaderNames(KinesisRequest req) {
        List<String> headers = new ArrayList<String>();
        headers.addAll(req.getHeaders().keySet());
        Collections.sort(headers, String.CASE_INSENSITIVE_ORDER);

        StringBuilder result = new StringBuilder();

        for (String header : headers) {
            if(result.length() > 0) {
                result.append(";");
            }
            result.append(header.toLowerCase());
        }

        return result.toString();
    }

    public static String sha256Hex(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(logTag, "", e);
        }
        try {
            messageDigest.update(str.getBytes());
        } catch (NullPointerException e) {
            Logger2.error(logTag, "", e);
        }
        byte[] digestBytes = messageDigest.digest();
        StringBuffer hexString = new StringBuffer();
        for(int i = 0; i < digestBytes.length; i++){
            // Writes two hex digits per byte: adding 0x100 makes a three-digit number whose
            // leading 1 is cut off. Byte 0x0a gives 266 = "10a" → "0a", and byte -1 gives 255 +
            // 256 = 511 = "1ff" → "ff".
            hexString.append(Integer.toString((digestBytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    /**
     * The extra "\n" after the header block, whose text already ends in a newline, leaves the
     * blank line the format puts between the headers and the signed-header list.
     */
    private static String canonicalRequest(KinesisRequest req) {
        return req.getMethod() + "\n"
                + "/" + "\n"
                + "" + "\n"
                + canonicalHeaders(req) + "\n"
                + signedHeaderNames(req) + "\n"
                + sha256Hex(req.getPayload());
    }

    private static String buildStringToSign(String date, String dateStamp, String canonicalRequest, KinesisRequest request) {
        String region = request.getRegion() == null ? request.getRegion() : request.getRegion();
        String serviceAbbr = request.getServiceName() == null ? request.getServiceName() : request.getServiceName();
        return "AWS4-HMAC-SHA256" + "\n"
                + date + "\n"
                + dateStamp + "/" + region + "/" + serviceAbbr + "/aws4_request" + "\n"
                + canonicalRequest;
    }

    static byte[] hmacSha256(String stringData, byte[] key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        String algorithm="HmacSHA256";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(stringData.getBytes("UTF8"));
    }

    private static String calculateSignature(String dateStamp, KinesisRequest request, String stringToSign) {
        String signature = null;
        try {
            // Each HMAC output keys the next one. "AWS4" plus the secret keys the date stamp, then
            // region, service and "aws4_request" follow in turn, and the final key signs
            // stringToSign. Any exception leaves the signature null.
            byte[] kDate = hmacSha256(dateStamp, ("AWS4" + request.getSecretKey()).getBytes("UTF8"));
            byte[] kRegion = hmacSha256(request.getRegion(), kDate);
            byte[] kService = hmacSha256(request.getServiceName(), kRegion);
            byte[] kSigning = hmacSha256("aws4_request", kService);
            byte[] signatureBytes = hmacSha256(stringToSign, kSigning);
            Formatter formatter = new Formatter();
            for (byte b : signatureBytes) {
                formatter.format("%02x", b);
            }
            signature = formatter.toString();
        } catch (Exception e) {
            Logger2.error(logTag, "", e);
        }
        return signature;
    }

    public static String computeSignature(KinesisRequest signableRequest) {
        String canonicalRequest = canonicalRequest(signableRequest);
        String stringToSign = buildStringToSign(formatIsoDate(signableRequest.getTimestamp()),
                formatAmzDate(signableRequest.getTimestamp()),
                sha256Hex(canonicalRequest),

                signableRequest);

        // The amz-formatted date serves as the credential-scope date in the string to sign and as
        // the first key-derivation input. buildAuthorizationHeader writes it again into
        // Credential, so all three match.
        return calculateSignature(formatAmzDate(signableRequest.getTimestamp()), signableRequest, stringToSign);
    }

    public static String buildAuthorizationHeader(KinesisRequest signableRequest) {

        String sig = getSignature(signableRequest);
        // With no signature the whole header is null, never partly built.
        String buildAuthHeader = sig == null ? null :
                "AWS4-HMAC-SHA256 " + "Credential=" +
                        signableRequest.getAccessKey() + "/" +
                        formatAmzDate(signableRequest.getTimestamp()) + "/" +
                        signableRequest.getRegion() + "/" + signableRequest.getServiceName() + "/aws4_request, " +
                        "SignedHeaders=" + signedHeaderNames(signableRequest) + ", " +
                        "Signature=" + sig;
        return buildAuthHeader;
    }


    public static String getSignature(KinesisRequest signableRequest) {
        String sig=null;
        try {
            sig = computeSignature(signableRequest);
        }catch(Exception e){
            Logger2.error(logTag, "", e);
        }
        return sig;
    }

}
