/*
 * Draws the filtered related shows into the post-reminder dialog on the main thread. It reveals
 * the scroll view and the label, clears earlier rows, and then inflates one row per show with a
 * poster, a title and a reminder button. The button's style depends on whether a reminder already
 * exists for the show's parent id. Each row's ReminderItemClickListener receives that row's
 * AtomicBoolean, button and cover view, so a later click acts on the state and views of the same
 * row.
 */
package com.allefen.ui;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DeviceUtils;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class RelatedShowsUiRunnable implements Runnable {
    final PostReminderDialogFragment fragment;
    final List list;

    RelatedShowsUiRunnable(PostReminderDialogFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        this.fragment.scrollView.setVisibility(View.VISIBLE);
        this.fragment.relatedLabel.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated run from adding duplicate rows.
        this.fragment.moreLikeThisHolder.removeAllViews();
        for (ProgramDetails details : (List<ProgramDetails>) this.list) {
            View view = this.fragment.getActivity().getLayoutInflater().inflate(LayoutResources.post_reminder_item_layout, null, false);
            String poster_image = details.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            int placeHolderId = DeviceUtils.getPlaceholderResource(details);
            ImageView imgShow = (ImageView) view.findViewById(ViewIds.show_image);
            // The placeholder shows at once; when the poster URL is valid, Picasso replaces it
            // with the image, loaded uncached and fitted to the view, and otherwise the
            // placeholder stays.
            imgShow.setImageResource(placeHolderId);
            if (URLUtil.isValidUrl(poster_image)) {
                ImageLoader.getPicasso(this.fragment.getActivity()).load(poster_image).memoryPolicy(MemoryPolicy.NO_CACHE).fit().placeholder(placeHolderId).into(imgShow);
            } else {
                imgShow.setImageResource(placeHolderId);
            }
            Button reminderButton = (Button) view.findViewById(ViewIds.reminder_btn);
            View coverView = view.findViewById(ViewIds.show_cover);
            reminderButton.setAllCaps(false);
            ((TextView) view.findViewById(ViewIds.show_title)).setText(details.getTitle());
            // A mutable holder created per row and shared with that row's click listener, which
            // branches on its value.
            AtomicBoolean reminderSet = new AtomicBoolean(this.fragment.reminderManager.isSubscribed(details.getParentId()));
            if (reminderSet.get()) {
                reminderButton.setBackgroundResource(DrawableIds.reminder_btn_set);
                reminderButton.setText(StringIds.undo_reminder);
                coverView.setVisibility(View.VISIBLE);
            } else {
                // Only the unset state puts the bell icon on the left of the button.
                reminderButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_btn_bell_select, 0, 0, 0);
                reminderButton.setBackgroundResource(DrawableIds.reminder_btn_nonset);
                reminderButton.setText(StringIds.title_set_reminder);
                coverView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new ReminderItemClickListener(this, reminderSet, details, reminderButton, coverView));
            this.fragment.moreLikeThisHolder.addView(view);
        }
    }
}
