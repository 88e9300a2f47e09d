package com.allefen.ui.showdetail.a;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.VodOptions;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Plays a program on demand in its streaming app (Netflix, Hulu, ...): opens the option's video
 * link in the app when it is installed, else the app's download page. The analytics event set
 * beforehand is sent when the app or its page opens.
 */
public class VodPlaybackAction {
    static final String TAG = VodPlaybackAction.class.getName();
    final VodOptions vodOption;
    final String title;
    final FragmentActivity activity;
    final LayoutInflater inflater;
    final String programId;
    final ProgramAiring airing;
    final String showId;
    final String showTitle;
    private AnalyticsEvent analyticsEvent;

    public VodPlaybackAction(VodOptions vodOption, String title, FragmentActivity activity, LayoutInflater inflater,
                             String programId, ProgramAiring airing, String showId, String showTitle) {
        this.vodOption = vodOption;
        this.title = title;
        this.activity = activity;
        this.inflater = inflater;
        this.programId = programId;
        this.airing = airing;
        this.showId = showId;
        this.showTitle = showTitle;
    }

    public VodPlaybackAction setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
        this.analyticsEvent = analyticsEvent;
        return this;
    }

    private String logoUrl;

    public VodPlaybackAction setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    /**
     * Offers a streaming app that is not installed: its logo, and a button that opens the app's
     * download page (execute).
     */
    public void showPromo() {
        android.widget.ImageView logo = new android.widget.ImageView(activity);
        if (!TextUtils.isEmpty(logoUrl)) {
            com.squareup.picasso.Picasso.with(activity).load(logoUrl).into(logo);
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(vodOption.getHost())
                .setView(logo)
                .setPositiveButton(com.allefen.ui.R.string.common_google_play_services_install_button, new PromoInstallClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void execute() {
        String packageName = vodOption.getAndroidPackageName();
        Logger2.debug(TAG, "play " + title + " (" + programId + ") in " + vodOption.getHost() + " " + packageName);
        Intent intent;
        if (!TextUtils.isEmpty(packageName) && DeviceUtils.isPackageInstalled(packageName)) {
            if (TextUtils.isEmpty(vodOption.getVideo())) {
                intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodOption.getVideo())).setPackage(packageName);
            }
        } else if (!TextUtils.isEmpty(vodOption.getDownloadLink())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodOption.getDownloadLink()));
        } else {
            Logger2.warn(TAG, "no app and no download link for " + showTitle);
            return;
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            if (analyticsEvent != null) {
                analyticsEvent.setPackageName(packageName).send();
            }
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "cannot open " + intent.getData(), e);
        }
    }
}
