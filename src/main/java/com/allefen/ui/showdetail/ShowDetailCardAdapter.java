/*
 * Cards arrive only through addItem, the one place the list changes; each list position then picks
 * both the card that builds the row, which receives the recycled view, and the view type Android
 * uses to choose that recycled view.
 */
package com.allefen.ui.showdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the detail cards. It holds at most one card per view type, kept sorted by view type, and lets each card
 * build its own view.
 * 
 */
public class ShowDetailCardAdapter extends BaseAdapter {
    private static final String TAG = ShowDetailCardAdapter.class.getName();

    private LayoutInflater inflater;

    private List<ShowDetailCard> items = new ArrayList<>();

    public ShowDetailCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItem(final ShowDetailCard item) {
        Logger2.debug(TAG, "### typeview: " + item);
        // Example: holding types [2, 4] and adding a new type-4 card removes the old one and
        // appends the new one, and sorting gives [2, 4] again with the new card in place.
        int matchBy = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewType() == item.getViewType()) {
                Logger2.debug(TAG, "### typeview matches, remove it... ");
                matchBy = i;
                break;
            }
        }
        if (matchBy != -1) {
            items.remove(matchBy);
        }
        items.add(item);
        // Sorting uses ShowDetailCard.compareTo, which orders cards by ascending view type.
        Collections.sort(items);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Android recycles views by type only when every getItemViewType value lies between 0 and
        // 7, so card view types must stay in that range.
        return 8;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift whenever addItem places a card ahead of others.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowDetailCard item = (ShowDetailCard) getItem(position);
        // invoke our implementation of getView
        return item.getView(inflater, convertView, parent);
    }

}
