/*
 * Opens CustomRemoteFragment in edit mode for one button of a group when a view is clicked. The
 * button position and the group id are passed as fragment arguments.
 */
package com.allefen.util;

import android.os.Bundle;
import android.view.View;

import com.allefen.data.ButtonGroup;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.CustomRemoteFragment;

final class EditButtonClickListener implements View.OnClickListener {
    final int position;
    final ButtonGroup group;

    EditButtonClickListener(int post, ButtonGroup group) {
        this.position = post;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("btn_pos", position);
        args.putInt("groupId", group.getId());
        args.putBoolean("edit_btn", true);
        // AppNavigator.currentActivity is read at click time; with no live activity the click is
        // ignored and the built arguments are dropped.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                    CustomRemoteFragment.class.getName(), args);
        }
    }
}
