/*
 * Holds the views of one provider row: a container, the name text, a check icon and a logo. All
 * four are found by id once in the constructor, with no condition, so binding never repeats the
 * lookups.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class ProviderViewHolder extends RecyclerView.ViewHolder {

    final SetupAdapter host;
    View providerHolder;
    TextView nameText;
    ImageView checkedIcon;
    ImageView logoImage;

    public ProviderViewHolder(final SetupAdapter host, final View itemView) {
        super(itemView);
        this.host = host;
        providerHolder = itemView.findViewById(ViewIds.provider_holder);
        nameText = (TextView) itemView.findViewById(ViewIds.name);
        checkedIcon = (ImageView) itemView.findViewById(ViewIds.checked_icon);
        logoImage = (ImageView) itemView.findViewById(ViewIds.provider_logo);
    }
}
