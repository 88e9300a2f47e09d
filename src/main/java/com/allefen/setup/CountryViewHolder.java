/*
 * Holds the views of one country row, found by id once when the holder is built so binding can
 * reuse them. The button and details layout are always looked up; the four text views only when
 * the host SetupAdapter's isJitSetup is false.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class CountryViewHolder extends RecyclerView.ViewHolder {

    final SetupAdapter host;
    Button countryButton;
    LinearLayout detailsLayout;
    TextView countryNameText;
    TextView genericNameText;
    TextView regionNameText;
    TextView descText;

    public CountryViewHolder(final SetupAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        countryButton = (Button) itemView.findViewById(ViewIds.edt_country_btn);
        detailsLayout = (LinearLayout) itemView.findViewById(ViewIds.country_details_layout);
        // When isJitSetup is true these four fields stay null, so any code that fills them must
        // check the same flag first.
        if (!host.isJitSetup) {
            countryNameText = (TextView) itemView.findViewById(ViewIds.country_name_txt);
            genericNameText = (TextView) itemView.findViewById(ViewIds.country_name_txt_generic);
            regionNameText = (TextView) itemView.findViewById(ViewIds.region_name_txt);
            descText = (TextView) itemView.findViewById(ViewIds.country_desc);
        }
    }

}
