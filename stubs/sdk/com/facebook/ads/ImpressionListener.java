/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served here): the impression event
 * of an ad.
 */
package com.facebook.ads;

public interface ImpressionListener {

    void onLoggingImpression(Ad ad);
}
