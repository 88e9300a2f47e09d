/*
 * Backs a list of language tiles that can be checked independently of each other. getView reuses
 * tiles through LangViewHolder, indents the first tile, derives a title from each LangItem name
 * and shows a check mark for checked items. toggleItem flips one item's flag and notifies, so the
 * list redraws, and countChecked reports how many items are checked.
 */
package com.allefen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ui.model.LangItem;

import java.util.List;
import java.util.Locale;

public class LangAdapter extends ArrayAdapter {

    private static final String TAG = LangAdapter.class.getName();

    /**
     * Held as given, not copied; getCount reads it directly, so it must not be null.
     */
    public List<LangItem> items;
    private final LayoutInflater inflater;
    private Resources resources;

    public LangAdapter(Context context, int textViewResourceId, List items) {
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
        return getLangItemAt(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for a null or empty list; otherwise the position goes straight to List.get.
     */
    public LangItem getLangItemAt(int position) {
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

        final LangItem item = getLangItemAt(position);
        LangViewHolder holder;

        if (view == null) {
            view = inflater.inflate(LayoutResources.tile_view_langs, parent, false);

            holder = new LangViewHolder();
            holder.titleView = (TextView) view.findViewById(ViewIds.edit_channel_filter_item_title);
            holder.checkedImage = (ImageView) view.findViewById(ViewIds.checked_image);
            holder.wrapper = (RelativeLayout) view.findViewById(ViewIds.wrapper);

            view.setTag(holder);

        } else {
            holder = (LangViewHolder) view.getTag();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapper.getLayoutParams();

        // The margins are reset on both branches because a recycled tile may carry the first
        // tile's indent.
        if (position == 0) {
            params.setMargins(resources.getDimensionPixelSize(DimenRes.horizontal_listview_margin_left), 0, 0, 0);
            holder.wrapper.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.wrapper.setLayoutParams(params);
        }

        // Names with a hyphen are split into language and country, and only the first two parts
        // are used. For example, a name of the form ll-CC is shown as the Locale display name in
        // the device's default locale.
        if (item.name.contains("-")) {
            String[] s = item.name.split("-");
            holder.titleView.setText(new Locale(s[0], s[1]).getDisplayName());
        } else {
            // Names longer than two characters without a hyphen are shown from their own text
            // rather than through Locale.
            if (item.name.length() > 2) {
                if (item.name.contains("(")) {
                    // Takes the text after the first "(" up to, but not including, the last
                    // character. For "abc (Foo)", indexOf gives 4, so substring(5, 8) yields
                    // "Foo".
                    String title = item.name.substring(item.name.indexOf("(") + 1, item.name.length() -1);
                    holder.titleView.setText(title);
                } else {
                    // Drops the first three characters, so "xx Foo" becomes "Foo"; a
                    // three-character name gives an empty title.
                    holder.titleView.setText(item.name.substring(3, item.name.length()));
                }
            } else {
                // Names of one or two characters are treated as a bare language code.
                holder.titleView.setText(new Locale(item.name).getDisplayName());
            }
        }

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
     * Counts the checked items.
     *
     * @return the count of checked items.
     */
    public int countChecked() {
        int count = 0;
        for (LangItem item : items) {
            if (item.isChecked) {
                count++;
            }
        }
        return count;
    }

    public void toggleItem(int position) {
        if (items != null && !items.isEmpty()) {
            // Unlike DefinitionAdapter.selectItem, this leaves other items untouched, so any
            // number of items can be checked.
            items.get(position).isChecked = !items.get(position).isChecked;
            notifyDataSetChanged();
        }
    }
}
