package com.allefen.settings.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.StringIds;

/**
 * Turns a list click into an action using the bundle that SettingsFragment.refreshList stored for
 * that row. The clicked position is first shifted by the list's header view count so that it
 * matches refreshList's numbering. Rows without a bundle, such as headers, buttons and toggles,
 * are ignored here. A row with a bundle is handled by the first key present, then its title is
 * passed to trackHeaderSelected.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsFragment fragment;

    SettingsItemClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With one list header view, a click at list position 3 becomes row 2. Footer clicks map
        // past the last row and find no bundle.
        position = position - fragment.settingsList.getHeaderViewsCount();

        Bundle class2Add = fragment.bundleByPosition.get(position);
        if (class2Add != null) {
            if (fragment.bundleByPosition.get(position).containsKey("clazz")) {
                // The whole bundle becomes the arguments of the pushed fragment, so a room row
                // passes its room and old room along.
                FragmentNavigator.addFragmentToBackStack(fragment.getActivity(), fragment.bundleByPosition.get(position).getString("clazz"), fragment.bundleByPosition.get(position));
            } else if (fragment.bundleByPosition.get(position).containsKey("help_outside")) {
                // open help in the browser
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://help.app.example/mobile/home")));
            } else if (fragment.bundleByPosition.get(position).containsKey("account")) {
                // The stored int is compared with string resource ids; -1 or any other value
                // matches neither branch.
                int accountType = fragment.bundleByPosition.get(position).getInt("account", -1);
                if (accountType == StringIds.google_plus_label) {
                    fragment.connectGooglePlus();
                } else if (accountType == StringIds.facebook_label) {
                    fragment.connectFacebook();
                }

            } else if (fragment.bundleByPosition.get(position).containsKey(fragment.context.getString(StringIds.samsung_account))) {
                SocialAccounts.logoutSamsung(fragment.getActivity());

            } else if (fragment.bundleByPosition.get(position).containsKey("fb_adchoice")) {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://m.facebook.com/ads/ad_choices")));
            }

            // track it
            fragment.trackHeaderSelected(fragment.adapter.getTitle(position));

        }
    }
}
