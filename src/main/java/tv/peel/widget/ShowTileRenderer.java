/*
 * Renders the show tile, a program image with a title overlay and a channel logo, for the airing
 * held by BaseWidget. inflate must run first: it inflates the tile and overlay layouts into the
 * group, wires click listeners and stores the container and the RemoteWidgetIntents holder.
 * onAiringUpdated posts either an image load or a placeholder to the main thread. The image
 * target's callbacks call onRefresh, which finds the matching channel and posts a logo reload.
 * Tapping the image calls onUpdate to show the overlay and schedule a refresh, and
 * onTimerCancelled posts the task that hides the overlay.
 */
package tv.peel.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.DimenRes;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.squareup.picasso.Target;

import java.util.List;

import tv.peel.widget.actions.RemoteWidgetIntents;

public class ShowTileRenderer extends BaseWidget<ViewGroup> {

    static final String logTag = ShowTileRenderer.class.getName();

    /**
     * Same value as getWidgetType and the context id used in onUpdate's analytics event.
     */
    protected final int tileId = 143;

    /**
     * Null until inflate; the image target checks it, the placeholder task assumes it.
     */
    ImageView logoView;
    ImageView channelLogoView;
    TextView onNowView;
    private ViewGroup container;

    /* overlay elements */
    private LinearLayout overlayContainer;
    /**
     * Package-visible so the hide and placeholder tasks can toggle it from the main thread.
     */
    FrameLayout overlayCover;

    /**
     * Picasso holds targets weakly, so keeping them in fields stops them being collected mid-load.
     */
    Target logoTarget = new ShowTileBitmapTarget(this);
    Target channelLogoTarget = new LogoTarget(this);

    public void inflate(ViewGroup viewGroup, RemoteWidgetIntents views) {

        LayoutInflater.from(context).inflate(LayoutResources.noti_item_show_tile, viewGroup);

        logoView = (ImageView) viewGroup.findViewById(ViewIds.logo);

        // The image is sized to full width and a fixed height from a dimension resource.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                viewGroup.getResources().getDimensionPixelSize(DimenRes.quick_widget_show_tile_image_h));

        overlayContainer = (LinearLayout) viewGroup.findViewById(ViewIds.overlaycntr);
        logoView.setLayoutParams(lp);

        LayoutInflater.from(context).inflate(LayoutResources.noti_overlay, overlayContainer);
        overlayCover = (FrameLayout) overlayContainer.findViewById(ViewIds.overlay_cover);
        // The overlay starts hidden and appears only when onUpdate runs with a program.
        overlayCover.setVisibility(View.GONE);

        logoView.setOnClickListener(new ShowTileLogoClickListener(this));
        channelLogoView = (ImageView) viewGroup.findViewById(ViewIds.channel_logo_img);
        onNowView = (TextView) viewGroup.findViewById(ViewIds.on_now);
        onNowView.setOnClickListener(new ShowTileOnNowClickListener(this));

        this.container = viewGroup;
        // Kept for onUpdate, which wires the show-card launcher only when this is non-null.
        this.viewHolder = views;
        unregisterListener();
    }

    @Override
    protected void bindViews(RemoteViews views, RemoteWidgetIntents viewHolder) {
    }

    @Override
    public void onUpdate() {
        Logger2.debug(logTag, " ### Rendering Tile Overlay");
        // Tune-in is reported before the container check, so it is sent even before inflate.
        reportTuneIn();

        // Before inflate, container is null and the overlay is skipped entirely.
        if (container != null) {

            // update information overlay for the airing
            if (airing != null && airing.getProgram() != null) {
                ProgramDetails details = airing.getProgram();

                // add insight
                new AnalyticsEvent().setEventId(250).setContextId(143)
                                        .setShowId(details.getParentId()).setProgramId(details.getId())
                                        .setCarouselId("RecentlyWatchedChannels").setAction("wot").setCarousel("Recently Watched Channels")
                                        .send();

                overlayCover.setVisibility(View.VISIBLE);

                TextView title = (TextView) overlayCover.findViewById(ViewIds.title);
                ImageView launchShowCard = (ImageView) overlayCover.findViewById(ViewIds.green_overlay);

                // Falls back to the short title when the full title is null or empty.
                title.setText(TextUtils.isEmpty(details.getFullTitle()) ? details.getTitle() : details.getFullTitle());

                if (viewHolder != null) {
                    Logger2.debug(logTag, " ### Launching show card ");
                    viewHolder.setLaunchShowCardClickListener(launchShowCard, 64, 143, "ALWAYSON", details.getParentId());
                }

                // Runs only when the overlay was shown for a program.
                scheduleRefresh();
            }

        }
    }

    @Override
    public void onAiringUpdated() {

        // update program image for the airing
        if (airing != null && airing.getProgram() != null) {
            // The URL is built against the server environment's image base URL; a null or
            // malformed result takes the placeholder path below.
            final String st = airing.getProgram().getMatchingImageUrl(3, 4,
                    270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());

            // URLUtil.isValidUrl is false for null and empty strings as well as malformed ones.
            if (!URLUtil.isValidUrl(st)) {
                Logger2.debug(logTag, " ### Invalid program image url.. displaying placeholder ");
                ThreadManager.postMain(logTag, "loading placeholder image", new ShowTilePlaceholderTask(this));

            } else {
                ThreadManager.postMain(logTag, "loading program image", new ShowTileImageLoadTask(this, st));
            }
        }
    }

    @Override
    protected void onTimerCancelled() {
        ThreadManager.postMain(logTag, "hiding overlay", new ShowTileHideTask(this));
    }

    @Override
    protected void onRefresh() {

        Logger2.debug(logTag, " ### Loading channel logo ");
        // Without a library for the current room, or without an airing, no logo is loaded.
        LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());

        if (library != null && airing != null) {
            Schedule mSchedule = airing.getSchedule();

            String callsign = mSchedule.getCallsign();
            String channelNumber = mSchedule.getChannelNumber();

            Channel mChannel = null;
            // Channels are looked up by callsign, then the first one whose callsign and number
            // both match, ignoring case, is used; for callsign "C" on numbers "5" and "105", an
            // airing on "105" picks the second.
            List<Channel> channels = library.getChannelsByCallsign(callsign);
            if (channels != null && channels.size() > 0) {
                for (Channel chan : channels) {
                    if (chan.getCallsign().equalsIgnoreCase(callsign) && chan.getChannelNumber().equalsIgnoreCase(channelNumber)) {
                        mChannel = chan;
                        break;
                    }
                }
            }

            // With no exact match the channel logo is left as it was.
            if (mChannel != null) {
                final String imgUrl = mChannel.getImageurl();
                ThreadManager.postMain(logTag, "loading image", new LogoReloadTask(this, imgUrl));
            }
        }
    }

    @Override
    public int getWidgetType() {
        return 143;
    }
}
