/*
 * Shows a show card page with the channels that air the show today. onCreate reads the URL, show
 * id and title from the live_tile_prefs preferences, onCreateView builds the web view, channel
 * strip and remote button, and onActivityCreated configures the web view and then calls setArgs.
 * setArgs loads the page with user parameters and requests today's schedules; ShowChannelsCallback
 * turns them into channels, and AdapterUpdateRunnable fills the strip on the main thread. A
 * tune-in tooltip is shown until the user first touches it.
 */
package com.allefen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.DeviceUtils;
import com.allefen.util.PrefsUtils;
import com.allefen.util.Logger2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows a show card web page together with the channels airing the show today.
 */
public class ShowCardFragment extends BaseFragment2 {

    /**
     * Log and task tag, also used by ShowChannelsCallback when it logs and posts to the main thread.
     */
    final String logTag = ShowCardFragment.class.getName();
    private RelativeLayout rootView;
    private WebView webView;
    /**
     * The channel strip, adapter, channels, bottom view and noContent flag are written by
     * ShowChannelsCallback and AdapterUpdateRunnable, not only by this class.
     */
    RecyclerView channelList;
    TileAdapter adapter;
    private String showCardUrl;
    /**
     * A null id skips the schedule request in setArgs; the id is also passed to TileAdapter and
     * sent with the analytics event.
     */
    String showId;
    private SharedPreferences prefs;
    /**
     * Becomes true only when the schedule lookup yields no channels, and isRefreshable returns it.
     */
    boolean noContent = false;
    private Button remoteButton;
    public RelativeLayout tooltipsContainer;
    public LinearLayout bottomView;
    List<Channel> channels;
    private String title;

    private WebViewClient webViewClient = new LiveTileWebViewClient(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The three values are read once per fragment creation, so later changes to these
        // preferences take effect only for a new instance.
        prefs = getActivity().getSharedPreferences("live_tile_prefs", Context.MODE_PRIVATE);
        showCardUrl = prefs.getString("showCardUrl", null);
        showId =  prefs.getString("showId", null);
        title = prefs.getString("title", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up here because onActivityCreated and setArgs use webView and the
        // channel strip right away.
        int layout = LayoutResources.show_card_enhanced;
        rootView = (RelativeLayout) inflater.inflate(layout, container, false);
        webView = (WebView) rootView.findViewById(ViewIds.show_card_enhanced_webview);
        tooltipsContainer = (RelativeLayout) rootView.findViewById(ViewIds.tooltips_container);
        bottomView = (LinearLayout) rootView.findViewById(ViewIds.bottom_view);
        channelList = (RecyclerView) rootView.findViewById(ViewIds.show_card_enhanced_channel_list);
        channelList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        remoteButton = (Button)rootView.findViewById(ViewIds.btn_remote);
        remoteButton.setOnClickListener(new LaunchRemoteClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // JavaScript is enabled for the card page, and on API 19 and above the view is drawn with
        // a software layer.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Check to make sure we are on API version 19 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // setArgs runs after the client and settings are in place, so the first page load is
        // already covered by the analytics client.
        setArgs(arguments);
    }

    /**
     * Ignores the bundle and works only from the values read in onCreate.
     */
    @Override
    public void setArgs(Bundle bundle) {
        if (showCardUrl != null) {
            // if we have a saved user Id use it otherwise use "none"
            String savedUserId = ContentRoomManager.getSavedUserId() != null ? ContentRoomManager.getSavedUserId() : "none";
            // With user id "u1" and account name "a b", this appends
            // "?peel=true&userId=u1&userName=a%20b&tab=video" to showCardUrl.
            String htmlString = new StringBuilder(showCardUrl)
                    .append("?peel=true")
                    .append("&userId=")
                    .append(savedUserId)
                    .append("&userName=")
                    .append(Uri.encode(PrefsUtils.getString(getActivity(), "google_account_name")))
                    .append("&tab=video")
                    .toString();
            Logger2.debug(logTag, "Url String is " + htmlString);
            webView.loadUrl(htmlString);
        }
        if (showId != null) {
            // get the airings to find tuneIn
            Calendar cal = Calendar.getInstance();
            // Moves the calendar to local midnight of today; at 15:30 the window runs from today
            // 00:00:00.000 to the same time 86400000 ms later.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.clear(Calendar.MINUTE);
            cal.clear(Calendar.SECOND);
            cal.clear(Calendar.MILLISECOND);
            long startDate = cal.getTime().getTime();
            // add 1 day (86400000msec/day)
            long endDate = startDate + 86400000;
            // Needs a library for the current room to supply the provider id; the result is
            // handled by ShowChannelsCallback.
            PeelCloud.getScheduleClient().getSchedulesForProgramIds(ContentRoomManager
                    .getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId(),
                    Settings2.get(AppSettings.COUNTRY_ISO_CODE), cal.getTime(), new Date(endDate), null, showId, null, null)
                    .enqueue(new ShowChannelsCallback(this));
        }
    }

    /**
     * The ViewState is built on the first call and reused afterwards, with the spotlight_show
     * string used when no title was saved.
     */
    @Override
    public void refresh() {
        if (pendingRequest == null)
            pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorShown,
                    LogoState.LogoHidden,
                    title != null ? title : getString(StringIds.spotlight_show),
                    null);

        navigate(pendingRequest);
    }

    /**
     * With current devices, it opens ControlPadActivity, passing this screen's tag as parentClazz;
     * otherwise it opens DeviceSetupActivity with the same tag and an empty passback bundle.
     */
    final void launchRemote() {
        if (ControlManager.hasCurrentDevices()) {
            Bundle bundle = new Bundle();
            bundle.putString("parentClazz", getScreenTag());
            Intent startMainRemote = new Intent(getActivity(), ControlPadActivity.class);
            startMainRemote.putExtra("bundle", bundle);
            startActivity(startMainRemote);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBundle("passback_bundle", new Bundle());
            bundle.putString("parentClazz", getScreenTag());
            Intent startDeviceSetup = new Intent(getActivity(), DeviceSetupActivity.class);
            startDeviceSetup.putExtra("bundle", bundle);
            startActivity(startDeviceSetup);
        }
    }

    /**
     * The tooltips_live_tile flag is written by TooltipTouchListener, so the tooltip keeps showing
     * until its first touch.
     */
    public void showTooltipsIfNeeded() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                Settings2.get(AppSettings.APP_CONTEXT));
        boolean dontshow = prefs.getBoolean("tooltips_live_tile", false);
        if (!dontshow)
            showTooltip();
    }

    /**
     * Needs both the container and an attached activity. It replaces whatever the container holds
     * with the tooltip view and starts a repeating 1500 ms scale-and-fade animation on its circle
     * image.
     */
    private void showTooltip() {
        // show the tune-in tooltip
        if (tooltipsContainer != null && getActivity() != null) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                    Settings2.get(AppSettings.APP_CONTEXT));
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(LayoutResources.tune_tooltips_3, null);
            // fill in any details dynamically here
            TextView tuneInText = (TextView) v.findViewById(ViewIds.tunein_text);
            tuneInText.setText(getString(StringIds.tunein_channel));
            AnimationSet animationSet = new AnimationSet(true);
            Animation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(1500);
            scale.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(scale);
            Animation fade = new AlphaAnimation(1.0f, 0.1f);
            fade.setInterpolator(new AccelerateInterpolator());
            fade.setDuration(1500);
            fade.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(fade);
            v.findViewById(ViewIds.circle_img).setAnimation(animationSet);
            tooltipsContainer.removeAllViews();
            tooltipsContainer.addView(v);
            tooltipsContainer.setVisibility(View.VISIBLE);
            // The listener is given the default preferences so that a touch can store the
            // do-not-show flag.
            tooltipsContainer.setOnTouchListener(new TooltipTouchListener(this, sp));
        }
    }

    final void hideTooltip(){
        if (tooltipsContainer != null)
            tooltipsContainer.setVisibility(View.GONE);
    }

    /**
     * Each call with a live web view stops, pauses and destroys it, then sets it to null, so later
     * calls skip the teardown and just return the base result.
     */
    @Override
    public boolean isTabbed() {
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.pauseTimers();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }

        return super.isTabbed();
    }

    @Override
    public boolean isRefreshable() {
        return noContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
