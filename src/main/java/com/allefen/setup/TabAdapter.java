/*
 * RecyclerView adapter that builds a fixed list of tabs once in its constructor and binds each tab
 * to a TabViewHolder. In mode 2 the list starts with a tab named after the current room's first
 * device id, or after tabTitle when there is no room or the room has no devices. A device type tab
 * and the add tab follow. A bound add tab shows only the add button, on a background color taken
 * from the fragment's resources.
 */
package com.allefen.setup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the device tabs, ending with an add tab
 */
class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
    private List<TabItem> tabs;
    private Context context;
    /**
     * Only 2 and 10 change behaviour: 2 adds the leading room tab, and 10 picks the DeviceType10
     * label instead of DeviceType1.
     */
    private int mode = 1;
    final JitSetupFragment fragment;

    public TabAdapter(JitSetupFragment owner, Context context, int mode, String tabTitle) {
        super();
        fragment = owner;
        this.context = context;
        this.mode = mode;

        tabs = new ArrayList<TabItem>();
        if (mode == 2) {
            String room = (com.allefen.control.ControlManager.instance.getCurrentRoom() != null && !com.allefen.control.ControlManager.getRoomDevices(com.allefen.control.ControlManager.instance.getCurrentRoom()).isEmpty()) ? com.allefen.control.ControlManager.getRoomDevices(com.allefen.control.ControlManager.instance.getCurrentRoom()).get(0).getDeviceId() : tabTitle;
            tabs.add(new TabItem(room, null, 0, 1));
        }

        // Sits at position 0 when mode is not 2, and only then does it get the bottom border.
        tabs.add(new TabItem(context.getString(mode == 10 ? StringIds.DeviceType10 : StringIds.DeviceType1), null, 0, 2));

        // type 2 is the add tab
        tabs.add(new TabItem("", null, 2, 1000));
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.control_item_layout, parent, false);
        return new TabViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        boolean isAdd = tabs.get(position).type == 2;
        holder.label.setVisibility(isAdd ? View.INVISIBLE : View.VISIBLE);
        holder.addButton.setVisibility(isAdd ? View.VISIBLE : View.INVISIBLE);

        if (!isAdd) {
            // Only the tab at position 0 gets the bottom border; the border is GONE on all other
            // tabs.
            boolean isFirst = position == 0;
            holder.label.setText(tabs.get(position).name);
            holder.bottomBorder.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        } else {
            holder.bottomBorder.setVisibility(View.GONE);
            holder.tabContainer.setBackgroundColor(fragment.resources.getColor(Color2.remote_text_white));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
