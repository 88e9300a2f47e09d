/*
 * Shows a long toast about a video problem and then finishes the fragment's activity. The fragment
 * must still be attached when this runs.
 */
package com.allefen.ui.showdetail;

import android.widget.Toast;

import com.allefen.ui.StringIds;

class ShowVideoProblemTask implements Runnable {
    final VideoWallFragment fragment;
    ShowVideoProblemTask(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), StringIds.video_wall_video_problem, Toast.LENGTH_LONG).show();
        fragment.getActivity().finish();
    }
}
