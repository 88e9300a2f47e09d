/*
 * Settings screen for muting notification types: reminders, recommendations, first look, user
 * polls and a mute-all switch. onCreateView looks up each row's checkbox and layout, seeds the
 * checkboxes from NotificationMuter, then attaches one click listener per row. The checkbox fields
 * are package-private because those listener classes read and change them. refresh builds the
 * action bar state with the notifications title and navigates to it.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.listing.NotificationMuter;

public class NotificationsFragment extends BaseFragment2 {

    /**
     * For the four per-type boxes, checked means the mute has expired and the notifications are
     * on. muteAllCheck is the opposite: it is checked while the global mute is active.
     */
    CheckBox reminderCheck, recommendationsCheck, firstLookCheck, userPollsCheck, muteAllCheck;

    private LinearLayout reminderLayout, muteAllLayout, userPollsLayout, firstLookLayout, recommendationsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(
                LayoutResources.fragment_notifications, container, false);

        reminderCheck = (CheckBox) result.findViewById(ViewIds.reminderMuteCheck);
        recommendationsCheck = (CheckBox) result.findViewById(ViewIds.recommendationsMuteCheck);
        firstLookCheck = (CheckBox) result.findViewById(ViewIds.firstLookMuteCheck);
        userPollsCheck = (CheckBox) result.findViewById(ViewIds.userPollsMuteCheck);
        muteAllCheck = (CheckBox) result.findViewById(ViewIds.muteAllCheck);

        reminderLayout = (LinearLayout) result.findViewById(ViewIds.reminderLayout);
        recommendationsLayout = (LinearLayout) result.findViewById(ViewIds.recommendationsLayout);
        firstLookLayout = (LinearLayout) result.findViewById(ViewIds.firstLookMuteLayout);
        userPollsLayout = (LinearLayout) result.findViewById(ViewIds.userPollsMuteLayout);
        muteAllLayout = (LinearLayout) result.findViewById(ViewIds.muteAllLayout);

        // The keys must match the strings that the click listeners pass to NotificationMuter.
        reminderCheck.setChecked(NotificationMuter.isMuteExpired(getActivity(), "reminder_notification"));
        recommendationsCheck.setChecked(NotificationMuter.isMuteExpired(getActivity(), "recommendations_notification"));
        firstLookCheck.setChecked(NotificationMuter.isMuteExpired(getActivity(), "first_look_notification"));
        userPollsCheck.setChecked(NotificationMuter.isMuteExpired(getActivity(), "user_polls_notification"));
        boolean isMutedAll = !NotificationMuter.isMuteExpired(getActivity(), "all_notification");
        muteAllCheck.setChecked(isMutedAll);
        // Listeners need the layout fields looked up above, so this call must stay after the
        // lookups.
        bindClickListeners();
        return result;
    }

    public void bindClickListeners() {
        // Listeners go on the whole row layouts, so a tap anywhere on a row toggles it.
        reminderLayout.setOnClickListener(new ReminderClickListener(this));

        recommendationsLayout.setOnClickListener(new RecommendationsClickListener(this));

        firstLookLayout.setOnClickListener(new FirstLookClickListener(this));

        userPollsLayout.setOnClickListener(new UserPollsClickListener(this));

        muteAllLayout.setOnClickListener(new MuteAllClickListener(this));
    }

    @Override
    public void refresh() {
        // pendingRequest and arguments are inherited from BaseFragment2. The state is built first,
        // setArgs is applied, and then navigate consumes the state.
        pendingRequest = new ViewState(ActionBarState.ActionBarShown,
                IndicatorState.IndicatorShown, LogoState.LogoHidden,
                getActivity().getResources().getString(
                        StringIds.remote_settings_notifications), null);

        setArgs(arguments);

        navigate(pendingRequest);
    }
}
