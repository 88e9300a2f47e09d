/*
 * Posted by LaunchActivity.openRemote. Shows ControlPadFragment in the content_right container and
 * passes the activity's intentBundle, which by then holds guess_stb_code.
 */
package com.allefen.main;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.ControlPadFragment;
import com.allefen.ui.ViewIds;

class ShowContentRunnable implements Runnable {
        ShowContentRunnable(LaunchActivity parent) { this.owner = parent;}

        @Override
        public void run() {
            FragmentNavigator
                    .showFragmentInContainer(owner, ControlPadFragment.class.getName(), this.owner.intentBundle, ViewIds.content_right);
        }

        final LaunchActivity owner;
}
