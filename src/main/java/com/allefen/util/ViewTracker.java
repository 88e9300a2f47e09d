/*
 * Reports analytics events for tiles and guide items that are more than half visible. Callers
 * register views with addView and set the visible rectangle, then call reportVisibleTiles or
 * reportGuideItems. Each measures every view against the screen size and the visible rectangle,
 * reads the view's tags for event fields and sends events. Both methods share one timestamp, so
 * any report suppresses the other for a second. Guide reports remember the last sent batch and
 * resend only on change, unless the guide is precast.
 */
package com.allefen.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ViewTracker {
    private static final String logTag = ViewTracker.class.getName();

    /**
     * Stored as given; its bottom sets the vertical cut-off used by both report methods.
     */
    private Rect     visibleRect       = null;
    /**
     * Cached on the first report together with screenWidth and screenHeight, so the screen size is
     * read only once per tracker.
     */
    private Display  display           = null;
    private int      screenWidth       = 0;
    private int      screenHeight      = 0;

    /**
     * Registered views, guarded by this tracker's lock in addView, getViews and clearViews.
     */
    private List<View>          views           = new ArrayList<View>();
    /**
     * Shared by both report methods; -1 lets the first report through.
     */
    private long                lastReportTime = -1L;

    /**
     * Holds the batch built by the current reportGuideItems call, while lastEvents holds the last
     * batch sent, for change detection.
     */
    private List<AnalyticsEvent> events         = new ArrayList<AnalyticsEvent>();
    private List<AnalyticsEvent> lastEvents     = new ArrayList<AnalyticsEvent>();

    public ViewTracker() {}

    public void setVisibleRect(Rect rect) {
        visibleRect = rect;
    }

    public synchronized void addView(View v) {
        views.add(v);
    }

    public synchronized List<View> getViews() {
        // Returns the tracker's own list, not a copy.
        return views;
    }

    public synchronized void clearViews() {
        views.clear();
    }

    /**
     * Send analytics events for currently visible tiles.
     */
    public void reportVisibleTiles(final Activity activity) {
        // Runs only with views registered, a visible rect set, a live activity and more than 1000
        // ms since the last report.
        if (views.size() != 0
                && visibleRect != null
                && activity != null
                && !activity.isFinishing()
                && System.currentTimeMillis() - lastReportTime > 1000L) {

            /** get screen dimension for the current default display **/
            if (display == null) {
                display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }

            List<View> viewLs = getViews();
            // Only the first view is checked for null here; its width times height is taken as the
            // area of every tile.
            if (viewLs.get(0) != null) {
                final int tileArea = viewLs.get(0).getWidth() * viewLs.get(0).getHeight();
                int tileLocation[] = null;
                int visibleWidth = 0;
                int visibleHeight = 0;
                // Screen rows above this y value are treated as hidden; e.g. screen height 1920
                // with visibleRect.bottom 1700 gives 220.
                int hitBtm = screenHeight - visibleRect.bottom;
                for (View view : viewLs) {
                    if (view == null) continue;
                    tileLocation = new int[2];
                    view.getLocationOnScreen(tileLocation);
                    Rect hitRect = new Rect();
                    view.getHitRect(hitRect);
                    // A tile running past the right edge keeps only its on-screen part; e.g. left
                    // 900 and right 1200 on a 1080-wide screen give 180. A negative left is
                    // clamped to 0.
                    if (hitRect.right > screenWidth) {
                        visibleWidth = screenWidth - hitRect.left;
                    } else {
                        visibleWidth = hitRect.right - (hitRect.left > 0 ? hitRect.left : 0);
                    }
                    // hitRect.bottom serves as the tile height. A tile starting below the cut-off
                    // is full height unless it passes the screen bottom; e.g. top 1800 and height
                    // 300 on a 1920 screen give 120.
                    if (tileLocation[1] > hitBtm) {
                        if (tileLocation[1]+hitRect.bottom <= screenHeight) {
                            visibleHeight = hitRect.bottom;
                        } else {
                            /** tile is cut by bottom of the screen **/
                            visibleHeight = screenHeight - tileLocation[1];
                        }
                    } else {
                        // A tile starting above the cut-off keeps only its part below it; e.g. top
                        // 100, height 300 and cut-off 220 give 180.
                        visibleHeight = tileLocation[1]+hitRect.bottom - hitBtm;
                    }
                    /** report tiles of which more than half is visible **/
                    if (visibleWidth * visibleHeight * 1.0 / tileArea > 0.5) {
                        // The 1.0 factor makes the ratio floating-point; e.g. 300 by 180 visible
                        // of a 90,000 area gives 0.6 and passes.
                        if (isTileReportable(view)) {
                            // The column tag fills both column and tile position. isTileReportable
                            // has already checked that the Integer tags are present, so these
                            // casts hold.
                            final AnalyticsEvent event = new AnalyticsEvent()
                                    .setEventId(249)
                                    .setContextId(((Integer)view.getTag(ViewIds.tile_listing_tab_context_id)).intValue())
                                    .setCarousel(view.getTag(ViewIds.tile_listing_carousel).toString())
                                    .setCarouselId(view.getTag(ViewIds.tile_listing_carousel_id).toString())
                                    .setColumn(((Integer)view.getTag(ViewIds.tile_listing_column)).intValue())
                                    .setTilePosition(((Integer)view.getTag(ViewIds.tile_listing_column)).intValue());
                            final Integer row = (Integer)view.getTag(ViewIds.tile_listing_row);
                            // The callsign becomes the channel id only in the
                            // RecentlyWatchedChannels carousel.
                            if ("RecentlyWatchedChannels".equalsIgnoreCase(view.getTag(ViewIds.tile_listing_carousel_id).toString())
                                    && !TextUtils.isEmpty(view.getTag(ViewIds.tile_channel_callsign).toString())) {
                                event.setChannelId(view.getTag(ViewIds.tile_channel_callsign).toString());
                            }
                            // A row or tab order of -1 or less is left off the event.
                            if (row.intValue() > -1) {
                                event.setCarouselOrder(((Integer)view.getTag(ViewIds.tile_listing_row)).intValue());
                            }
                            if (!TextUtils.isEmpty(view.getTag(ViewIds.tile_tab_id).toString())) {
                                event.setTabId(view.getTag(ViewIds.tile_tab_id).toString());
                            }
                            if (!TextUtils.isEmpty(view.getTag(ViewIds.tile_tab_name).toString())) {
                                event.setName(view.getTag(ViewIds.tile_tab_name).toString());
                            }
                            if (((Integer)view.getTag(ViewIds.tile_tab_order)).intValue() > -1) {
                                event.setTabOrder(((Integer)view.getTag(ViewIds.tile_tab_order)).intValue());
                            }
                            // With no team tag the tile is a partner tile, and show and episode
                            // ids are added only if the show id is non-empty. Otherwise a
                            // non-empty team id is added. Either way the event is sent.
                            if (view.getTag(ViewIds.tile_team_id) == null ){
                                if (!TextUtils.isEmpty(view.getTag(ViewIds.tile_listing_show_id).toString())) {
                                    /** partner tile **/
                                    event.setShowId(view.getTag(ViewIds.tile_listing_show_id).toString())
                                            .setEpisodeId(view.getTag(ViewIds.tile_listing_episode_id).toString())
                                            .send();
                                } else {
                                    event.send();
                                }
                            } else {
                                if (!TextUtils.isEmpty(view.getTag(ViewIds.tile_team_id).toString())) {
                                    /** team tile **/
                                    event.setTeamId(view.getTag(ViewIds.tile_team_id).toString())
                                            .send();
                                } else {
                                    event.send();
                                }
                            }
                        }
                    }
                }

                // Set only after a pass over the views, so a null first view leaves the throttle
                // open.
                lastReportTime = System.currentTimeMillis();
            }
        }
    }

    public void reportGuideItems(final Activity activity, int contextId, boolean isPrecastGuide) {
        if (views.size() != 0
                && visibleRect != null
                && activity != null
                && !activity.isFinishing()
                && System.currentTimeMillis() - lastReportTime > 1000L) {
            /** get screen dimension for the current default display **/
            if (display == null) {
                display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }

            List<View> viewLs = getViews();
            if (viewLs.get(0) != null) {
                final int tileArea = viewLs.get(0).getWidth() * viewLs.get(0).getHeight();
                int tileLocation[] = null;
                int visibleWidth = 0;
                int visibleHeight = 0;
                int hitBtm = screenHeight - visibleRect.bottom;
                // Starts a fresh batch; lastEvents keeps the previous one for comparison.
                events.clear();
                for (View view : viewLs) {
                    tileLocation = new int[2];
                    view.getLocationOnScreen(tileLocation);
                    Rect hitRect = new Rect();
                    view.getHitRect(hitRect);
                    if (hitRect.right > screenWidth) {
                        visibleWidth = screenWidth - hitRect.left;
                    } else {
                        visibleWidth = hitRect.right - (hitRect.left > 0 ? hitRect.left : 0);
                    }
                    if (tileLocation[1] > hitBtm) {
                        if (tileLocation[1]+hitRect.bottom <= screenHeight) {
                            visibleHeight = hitRect.bottom;
                        } else {
                            /** header is cut by bottom of the screen **/
                            visibleHeight = screenHeight - tileLocation[1];
                        }
                    } else {
                        visibleHeight = tileLocation[1]+hitRect.bottom - hitBtm;
                    }
                    // Same geometry and half-visible rule as reportVisibleTiles.
                    if (visibleWidth * visibleHeight * 1.0 / tileArea > 0.5) {
                        if (isGuideItemReportable(view)) {
                            // Every tag is read null-safely: missing strings become null and
                            // missing numbers -1, while the context id comes from the caller.
                            final AnalyticsEvent event = new AnalyticsEvent()
                                    .setEventId(249)
                                .setContextId(contextId)
                                .setCarousel(view.getTag(ViewIds.guide_item_carousel_name) != null
                                                ? view.getTag(ViewIds.guide_item_carousel_name).toString()
                                                : null)
                                .setTabId(view.getTag(ViewIds.guide_item_tab_id) != null
                                                ? view.getTag(ViewIds.guide_item_tab_id).toString()
                                                : null)
                                .setName(view.getTag(ViewIds.guide_item_tab_name) != null
                                                ? view.getTag(ViewIds.guide_item_tab_name).toString()
                                                : null)
                                .setTilePosition(view.getTag(ViewIds.guide_item_tile_pos) != null
                                                ? ((Integer)view.getTag(ViewIds.guide_item_tile_pos)).intValue()
                                                : -1)
                                .setTabOrder(view.getTag(ViewIds.guide_item_tab_order) != null
                                                ? ((Integer)view.getTag(ViewIds.guide_item_tab_order)).intValue()
                                                : -1)
                                .setChannelId(view.getTag(ViewIds.guide_item_channel_id) != null
                                                ? view.getTag(ViewIds.guide_item_channel_id).toString()
                                                : null)
                                .setChannelNumber(view.getTag(ViewIds.guide_item_channel_number) != null
                                                ? view.getTag(ViewIds.guide_item_channel_number).toString()
                                                : null);

                            events.add(event);
                        } else {
                            /** this is invalid guide view item **/
                            Logger2.debug(logTag,"invalid guide view ");
                        }
                    }
                }

                /** report events if they are different from those reported previously **/
                if ((isPrecastGuide || (!isPrecastGuide && hasChanged(events, lastEvents)))) {
                    // Reached when the guide is precast, or when hasChanged finds a difference
                    // from the last sent batch.
                    for (AnalyticsEvent ae : events) {
                        ae.send();
                    }

                    // The sent batch becomes the baseline for the next comparison.
                    lastEvents.clear();
                    lastEvents.addAll(events);
                }

                // Updated even when nothing was sent, so an unchanged batch still restarts the
                // one-second wait.
                lastReportTime = System.currentTimeMillis();
            }
        }
    }

    private boolean hasChanged (List<AnalyticsEvent> events, List<AnalyticsEvent> lastEvents) {
        // An empty baseline or a different count counts as a change.
        if (lastEvents.isEmpty() || events.size() != lastEvents.size()) {
            return true;
        }

        // Compares pairs by position, so the same items in another order count as a change. Only
        // event id, context id, carousel, tab id, channel id and channel number are compared; a
        // change to tile position, tab name or tab order alone is not detected.
        for (int i=0; i <events.size(); i++) {
            AnalyticsEvent event = events.get(i);
            AnalyticsEvent lastEvent = lastEvents.get(i);

            if (((Integer)(event.getField("eventid"))).intValue()
                               != ((Integer)(lastEvent.getField("eventid"))).intValue()) {
                return true;
            }
            if (((Integer)(event.getField("contextid"))).intValue()
                               != ((Integer)(lastEvent.getField("contextid"))).intValue()) {
                return true;
            }

            if (!StringUtils.equalsIgnoreNull(((String)event.getField("carousel")),
                                              ((String)lastEvent.getField("carousel")))) {
                return true;
            }

            if (!StringUtils.equalsIgnoreNull(((String)event.getField("tabid")),
                                              ((String)lastEvent.getField("tabid")))) {
                return true;
            }

            if (!StringUtils.equalsIgnoreNull(((String)event.getField("channelid")),
                                              ((String)lastEvent.getField("channelid")))) {
                return true;
            }
            if (!StringUtils.equalsIgnoreNull(((String)event.getField("channelnumber")),
                                              ((String)lastEvent.getField("channelnumber")))) {
                return true;
            }
        }

        return false;
    }

    private static boolean isTileReportable(final View v) {
        // Needs a team id tag or both show and episode id tags. It also needs carousel, carousel
        // id, tab id and tab name tags, plus Integer row, column, context id and tab order tags.
        return v != null
                && ((v.getTag(ViewIds.tile_team_id) != null
                     || (v.getTag(ViewIds.tile_listing_show_id) != null
                        && v.getTag(ViewIds.tile_listing_episode_id) != null))
                    && ((v.getTag(ViewIds.tile_listing_show_id) != null
                        && v.getTag(ViewIds.tile_listing_episode_id) != null)
                        || v.getTag(ViewIds.tile_team_id) != null)
                    && v.getTag(ViewIds.tile_listing_carousel) != null
                    && v.getTag(ViewIds.tile_listing_carousel_id) != null
                    && v.getTag(ViewIds.tile_listing_row) != null
                    && v.getTag(ViewIds.tile_listing_row) instanceof Integer
                    && v.getTag(ViewIds.tile_listing_column) != null
                    && v.getTag(ViewIds.tile_listing_column) instanceof Integer
                    && v.getTag(ViewIds.tile_listing_tab_context_id) != null
                    && v.getTag(ViewIds.tile_listing_tab_context_id) instanceof Integer
                    && v.getTag(ViewIds.tile_tab_id) != null
                    && v.getTag(ViewIds.tile_tab_name) != null
                    && v.getTag(ViewIds.tile_tab_order) instanceof Integer);
    }

    private static boolean isGuideItemReportable (final View v) {
        // A carousel name tag is the only requirement; every other guide tag is optional.
        return v != null
                && v.getTag(ViewIds.guide_item_carousel_name) != null;
    }
}
