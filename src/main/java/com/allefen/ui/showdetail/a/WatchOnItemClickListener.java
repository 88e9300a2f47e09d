package com.allefen.ui.showdetail.a;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.DialogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pick in the watch-on dialog: marks the row, tunes to its airing and closes the dialog.
 */
class WatchOnItemClickListener implements AdapterView.OnItemClickListener {
    final ShowDetailHelper helper;
    final ListView listView;
    final AtomicInteger clicked;
    final Context context;
    final List<ProgramAiring> airings;

    WatchOnItemClickListener(ShowDetailHelper helper, ListView listView, AtomicInteger clicked, Context context,
                             List<ProgramAiring> airings) {
        this.helper = helper;
        this.listView = listView;
        this.clicked = clicked;
        this.context = context;
        this.airings = airings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clicked.set(position);
        helper.setSelectedAiring(airings.get(position));
        helper.onWatchOnItemClick(context, helper.insightContext, view);
        DialogUtils.dismissDialog(helper.watchOnDialog);
    }
}
