/*
 * Bottom card that closes the show detail list: view type 7. It inflates the show_card_bottom
 * layout only when no recycled convertView is given, and returns a given convertView unchanged,
 * since the card binds no data.
 */
package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.ui.LayoutResources;

public class ShowCardBottomItem extends ShowDetailCard {

    private static final String TAG = ShowCardBottomItem.class.getName();

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return convertView == null ? inflater.inflate(LayoutResources.show_card_bottom, parent, false) : convertView;
    }
}
