/*
 * Backs a list of DefinitionItem tiles where selecting an item leaves exactly that one checked.
 * getView inflates or reuses a tile and caches its child views in a DefinitionViewHolder. It then
 * indents the first tile and shows the item's HTML-formatted name, with a check mark when the item
 * is checked. selectItem rewrites the checked flags in the shared items list and calls
 * notifyDataSetChanged, which redraws the list through getView. getCount reads items directly, so
 * the list must not be null.
 */
package com.allefen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ui.model.DefinitionItem;

import java.util.List;

public class DefinitionAdapter extends ArrayAdapter {

    private static final String TAG = DefinitionAdapter.class.getName();

    /**
     * Held as given, not copied, so changes the caller makes to this list show on the next redraw.
     */
    public List<DefinitionItem> items;
    private final LayoutInflater inflater;
    private Resources resources;

    public DefinitionAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId);
        this.items = items;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change when items move and do not identify an
        // item across data changes.
        return position;
    }

    /**
     * Returns null for a null or empty list; for a non-empty list the position goes to List.get
     * unchecked.
     */
    public DefinitionItem getItemAt(int position) {
        if (items != null && !items.isEmpty()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return position < super.getCount();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final DefinitionItem item = getItemAt(position);
        DefinitionViewHolder holder;

        // A view is inflated only when there is none to recycle; its child views are looked up
        // once and stored as the tag, so recycled views skip findViewById.
        if (view == null) {
            view = inflater.inflate(LayoutResources.tile_view_langs, parent, false);

            holder = new DefinitionViewHolder();
            holder.titleView = (TextView) view.findViewById(ViewIds.edit_channel_filter_item_title);
            holder.checkedImage = (ImageView) view.findViewById(ViewIds.checked_image);
            holder.wrapper = (RelativeLayout) view.findViewById(ViewIds.wrapper);

            view.setTag(holder);

        } else {
            holder = (DefinitionViewHolder) view.getTag();
        }

        // The cast requires the wrapper's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapper.getLayoutParams();

        // Both branches set margins because a recycled view may have been shown at position 0
        // before; without the reset it would keep the left indent at other positions.
        if (position == 0) {
            params.setMargins(resources.getDimensionPixelSize(DimenRes.horizontal_listview_margin_left), 0, 0, 0);
            holder.wrapper.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.wrapper.setLayoutParams(params);
        }

        // The name goes through Html.fromHtml, so tags and entities in displayName are rendered
        // rather than shown as text.
        holder.titleView.setText(Html.fromHtml(item.displayName));
        // GONE rather than INVISIBLE, so an unchecked tile gives up the check mark's space.
        holder.checkedImage.setVisibility(item.isChecked ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Returns true if the item at the position is checked.
     * @param position the item position.
     * @return if the item is checked.
     */
    public boolean isItemChecked(int position) {
        return items.get(position).isChecked;
    }

    /**
     * Checks only the item at the given position and unchecks all others.
     *
     * @param position the selected item.
     * @return true if the item was checked, false if it was already checked
     * or the position is not in the list.
     */
    public boolean selectItem(int position) {
        boolean checked = false;
        if (items != null && !items.isEmpty()) {
            // Example: with three items and item 1 checked, selectItem(2) clears items 0 and 1,
            // checks item 2 and returns true; calling selectItem(2) again returns false without
            // notifying.
            if (position < items.size() && !items.get(position).isChecked) {

                for (int i = 0; i < items.size(); i++) {
                    // the selected position is the one to check;
                    // the others have to be unchecked
                    items.get(i).isChecked = (i == position);
                }

                notifyDataSetChanged();
                checked = true;
            }
        }
        return checked;
    }
}
