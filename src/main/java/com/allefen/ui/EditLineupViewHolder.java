/*
 * A row with an edit-lineup button whose click starts cloud setup from the adapter's activity.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allefen.navigation.AppNavigator;

public final class EditLineupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final RibbonAdapter adapter;
    Button editButton;
    TextView title;

    public EditLineupViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
        editButton = (Button) itemView.findViewById(ViewIds.edit_lineup_btn);
        title = (TextView) itemView.findViewById(ViewIds.title);
        // The holder handles the click itself, so one listener object serves the button for as
        // long as the holder lives; no extra object is made per bind.
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // adapter.context must be an android.support.v4.app.FragmentActivity, or the cast throws.
        AppNavigator.startCloudSetup((android.support.v4.app.FragmentActivity) adapter.context);
    }

}
