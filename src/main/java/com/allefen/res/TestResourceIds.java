/*
 * Republishes the raw resource ids under identical names, covering ad campaign details and
 * waterfall, new user creation, auth token and empty reminder responses.
 */
package com.allefen.res;

/**
 * Resource ids of the fake responses.
 **/
public final class TestResourceIds {
    public final static int fake_ad_campaigndetails_premium_tile = R.raw.fake_ad_campaigndetails_premium_tile;
    public final static int fake_ad_waterfall_premium_tile = R.raw.fake_ad_waterfall_premium_tile;
    public final static int fake_create_new_user_post_response = R.raw.fake_create_new_user_post_response;
    public final static int fake_user_authtoken_post_response = R.raw.fake_user_authtoken_post_response;
    public final static int fake_user_reminder_empty_response = R.raw.fake_user_reminder_empty_response;
}
