/*
 * Adapts a fixed list of prebuilt views to a list widget, with each position as its own view type
 * and every row disabled. Entries left null are built lazily by newView, which subclasses must
 * override, and stored back into the list.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ViewListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept and written into by getView, so it must support set.
     */
    private List<View> views = null;

    public ViewListAdapter(List<View> ids) {
        super();
        this.views = ids;
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so the list treats none of them as selectable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = views.get(position);
        if (v == null) {
            // A null entry is built once by newView and cached back into the list. convertView is
            // ignored.
            v = newView(position, parent);
            views.set(position, v);
        }
        return v;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View newView(int position, ViewGroup parent) {
        // Reached when getView meets a null entry and no subclass supplies newView.
        throw new RuntimeException("You must override newView()!");
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row stops the list from recycling one row's view into another
        // position. Example: 5 views give 5 types, and position 3 has type 3.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
