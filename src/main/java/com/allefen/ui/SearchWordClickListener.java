/*
 * Posts the history word at the captured position to the adapter's searchHandler as message 201
 * under "searchword", reading searchHistory at tap time; taps do nothing while no handler is set.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SearchWordClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final int position;

    SearchWordClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.searchHandler != null) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putString("searchword", adapter.searchHistory[position]);
            message.setData(data);
            message.what = 201;
            adapter.searchHandler.sendMessage(message);
        }
    }
}
