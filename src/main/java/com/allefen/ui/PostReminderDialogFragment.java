/*
 * Dialog that confirms a reminder with a message naming the show and suggests related shows.
 * onCreateDialog inflates the layout and stores its views, and onActivityCreated then writes the
 * texts and requests related shows for the show id. RelatedShowsCallback hands the result to a
 * non-UI thread, where filterShows picks the suggestions. showRelatedShows then posts them back to
 * the main thread for RelatedShowsUiRunnable to draw. onActivityCreated writes to title and
 * relatedLabel, so it depends on onCreateDialog having set them.
 */
package com.allefen.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.navigation.BaseFragment;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.List;

public class PostReminderDialogFragment extends BaseFragment {
    static final String TAG = PostReminderDialogFragment.class.getName();
    TextView relatedLabel;
    String showId;
    LinearLayout moreLikeThisHolder;
    ReminderManager reminderManager;
    View scrollView;
    private TextView title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.reminderManager = ReminderFactory.getInstance();
        // The title is wrapped in bold tags and parsed with Html.fromHtml into both messages; with
        // an empty or missing title, the layout's own texts remain.
        String showTitle = this.args.getString("showTitle");
        if (!TextUtils.isEmpty(showTitle)) {
            this.title.setText(Html.fromHtml(String.format(getString(StringIds.post_reminder_message), "<b>" + showTitle + "</b>")));
            this.relatedLabel.setText(Html.fromHtml(String.format(getString(StringIds.related_shows_label), "<b>" + showTitle + "</b>")));
        }
        this.showId = this.args.getString("showid");
        ScheduleLoader.fetchMoreLikeThis(this.showId, 9, new RelatedShowsCallback(this));
    }

    void showRelatedShows(List<ProgramDetails> list) {
        // Called from a non-UI thread, so the drawing is posted to the main thread; an empty list
        // draws nothing, and the label and scroll view keep the visibility the layout gives them.
        if (list.size() > 0) {
            ThreadManager.postMain(TAG, "update ui", new RelatedShowsUiRunnable(this, list));
        }
    }

    // Picks up to three shows other than the given one that have no reminder yet
    final List<ProgramDetails> filterShows(List<ProgramDetails> list, String showId) {
        // index counts every show visited and shows counts those kept; the loop returns as soon as
        // three are kept or the last element is reached. For example, in a list of five where the
        // second show is the current one and the fourth already has a reminder, the first, third
        // and fifth are kept and the loop returns at index 5.
        List<ProgramDetails> result = new ArrayList();
        int index = 0;
        int shows = 0;
        for (ProgramDetails show : list) {
            boolean exists = this.reminderManager.isSubscribed(show.getParentId());
            index++;
            if (shows < 3 && !show.getParentId().equals(showId) && !exists) {
                result.add(show);
                shows++;
                if (shows == 3 || index == list.size()) {
                    return result;
                }
            } else if (shows == 3 || index == list.size()) {
                return result;
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog attaches it through setView; the views
        // found here are kept for onActivityCreated and RelatedShowsUiRunnable.
        View layout = getActivity().getLayoutInflater().inflate(LayoutResources.post_reminder_layout, null);
        this.title = (TextView) layout.findViewById(ViewIds.reminder_post_title);
        this.relatedLabel = (TextView) layout.findViewById(ViewIds.related_label);
        this.moreLikeThisHolder = (LinearLayout) layout.findViewById(ViewIds.more_like_this_holder);
        this.scrollView = layout.findViewById(ViewIds.more_like_this_scroll_view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout).setPositiveButton(StringIds.done, new DismissClickListener(this));
        return builder.create();
    }
}
