/*
 * Card that shows related programs in a grid. It hands the program list and item limit to a
 * separate grid adapter with the same simple name in com.allefen.ui. The grid is looked up in the
 * inflated or recycled view, and a new item adapter is attached to it on each bind.
 */
package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

import java.util.List;

public class MoreLikeThisAdapter extends ShowDetailCard
{
    private static final String TAG = MoreLikeThisAdapter.class.getName();
    private final List<ProgramDetails> infoList;
    private final android.support.v4.app.FragmentActivity context;
    private int limit;

    public MoreLikeThisAdapter(android.support.v4.app.FragmentActivity context, List<ProgramDetails> infoList, int limit, String roomId)
    {
        this.context = context;
        this.infoList = infoList;
        this.limit = limit;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public View getView(final LayoutInflater inflater, View convertView, ViewGroup parent)
    {
        GridView gridView;

        Logger2.debug(TAG, " getView:infoList.size()=" + infoList.size());
        if (convertView == null)
        {
            convertView = inflater.inflate(LayoutResources.show_card_more_like_this, parent, false);
            gridView = (GridView) convertView.findViewById(ViewIds.item_container);
        } else {
			gridView = (GridView) convertView.findViewById(ViewIds.item_container);
        }
        // A new grid adapter is made on each bind, so the grid shows the list and limit this card
        // holds at that moment.
        com.allefen.ui.MoreLikeThisAdapter itemsAdapter = new com.allefen.ui.MoreLikeThisAdapter(context, infoList, limit);
		gridView.setAdapter(itemsAdapter);
		
		return convertView;
    }
}
