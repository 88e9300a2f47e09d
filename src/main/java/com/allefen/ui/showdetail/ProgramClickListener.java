/*
 * Click handler bound to one program tile. It marks in DeviceUtils that a video was clicked, then
 * asks the adapter to play that program in the given layout at the tile's position, with 0 and
 * false as the last two arguments.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.RelativeLayout;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DeviceUtils;

class ProgramClickListener implements View.OnClickListener {
    final VideoWallAdapter adapter;
    final ProgramDetails details;
    final RelativeLayout layout;
    final int position;


    ProgramClickListener(VideoWallAdapter adapter, ProgramDetails details, RelativeLayout layout, int position) {
        this.adapter = adapter;
        this.details = details;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.setVideoClicked(true);
        adapter.playVideo(details, layout, position, 0, false);
    }
}
