/*
 * View holder for the guide tile in ChannelAdapter. In mode 0 a click opens Home on its channel
 * guide tab in a fresh task; in other modes it does nothing.
 */
package com.allefen.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.main.Home;

class GuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ChannelAdapter adapter;

    TextView guideText;

    GuideViewHolder(ChannelAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        guideText = (TextView) view.findViewById(ViewIds.guide_text);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 0) {
            Intent intent = new Intent(adapter.context, Home.class);
            intent.putExtra("tab_dest", "channelguide");
            // The two flags are separate bits, so adding them gives the same value as OR-ing them.
            // Together they clear the existing task so that Home becomes its new root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
