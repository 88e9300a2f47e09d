package com.allefen.ui.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderKey;
import com.allefen.content.model.ReminderType;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;
import com.allefen.util.cache.ImageLoader;
import com.allefen.util.reminder.ReminderManager;

/**
 * A program tile of a ribbon: image, title, caption and reminder badge. The root carries the
 * airing (tile_listing) and its reminder state (reminder_view_tag) for the badge sync in
 * ListingUtils.
 */
public class RecyclerTileViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = RecyclerTileViewHolder.class.getName();

    public final View root;
    final Context context;
    final boolean isStreaming;
    final ImageView image;
    final TextView title;
    final TextView caption;
    final View reminderBadge;

    public RecyclerTileViewHolder(View view, Context context, boolean isStreaming) {
        super(view);
        this.root = view;
        this.context = context;
        this.isStreaming = isStreaming;
        this.image = (ImageView) view.findViewById(ViewIds.image);
        this.title = (TextView) view.findViewById(ViewIds.title);
        this.caption = (TextView) view.findViewById(ViewIds.caption);
        this.reminderBadge = view.findViewById(ViewIds.reminder_badge);
    }

    /**
     * Clears what an earlier item left on the recycled tile.
     */
    public void bindEmptyListing() {
        image.setImageDrawable(null);
        title.setText("");
        caption.setVisibility(View.GONE);
        reminderBadge.setVisibility(View.GONE);
        root.setTag(ViewIds.tile_listing, null);
        root.setTag(ViewIds.reminder_view_tag, null);
    }

    /**
     * Shows the airing's program; ribbonTitle, when not empty, is the caption. Live airings show
     * the reminder badge when the reminder manager has one for them.
     */
    public void bindAiringProgram(String groupId, ProgramAiring airing, ReminderManager reminderManager, boolean directLaunch,
                                  String ribbonTitle, AspectRatio aspectRatio, String tabId, int row, int position) {
        ProgramDetails program = airing.getProgram();
        if (program != null) {
            title.setText(program.getFullTitle() == null ? program.getTitle() : program.getFullTitle());
            loadImage(program.getMatchingImageUrl(ratioWidth(aspectRatio), ratioHeight(aspectRatio), 270, imageBaseUrl()));
        } else {
            loadImage(null);
        }
        caption.setText(ribbonTitle);
        caption.setVisibility(TextUtils.isEmpty(ribbonTitle) ? View.GONE : View.VISIBLE);

        ReminderType reminderType = reminderManager != null && airing.getSchedule() != null
                ? reminderManager.getReminderType(airing) : ReminderType.NO_REMINDER;
        reminderBadge.setVisibility(reminderType == ReminderType.REMINDED ? View.VISIBLE : View.GONE);
        root.setTag(ViewIds.tile_listing, airing);
        root.setTag(ViewIds.reminder_view_tag, reminderType);
    }

    /**
     * A tile of the reminders ribbon: the show or team reminded, always with the badge.
     */
    public void bindReminderProgramInformation(ReminderKey key, AspectRatio aspectRatio) {
        title.setText(key.getName());
        caption.setVisibility(View.GONE);
        String url = key.getImage();
        if (url == null && key.getProgramDetails() != null) {
            url = key.getProgramDetails().getMatchingImageUrl(ratioWidth(aspectRatio), ratioHeight(aspectRatio), 270, imageBaseUrl());
        }
        loadImage(url);
        reminderBadge.setVisibility(View.VISIBLE);
        root.setTag(ViewIds.tile_listing, null);
        root.setTag(ViewIds.reminder_view_tag, ReminderType.REMINDED);
    }

    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getPicasso(context).load(url).fit().centerCrop().into(image);
        } else {
            ImageLoader.getPicasso(context).cancelRequest(image);
            image.setImageDrawable(null);
        }
    }

    private static String imageBaseUrl() {
        return Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl();
    }

    private static int ratioWidth(AspectRatio aspectRatio) {
        return aspectRatio == AspectRatio.FOUR_BY_THREE ? 4 : aspectRatio == AspectRatio.SIXTEEN_BY_NINE ? 16 : 3;
    }

    private static int ratioHeight(AspectRatio aspectRatio) {
        return aspectRatio == AspectRatio.FOUR_BY_THREE ? 3 : aspectRatio == AspectRatio.SIXTEEN_BY_NINE ? 9 : 4;
    }
}
