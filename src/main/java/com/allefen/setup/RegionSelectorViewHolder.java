/*
 * Holds every view of the region-picker row, found by id once in the constructor. These are the
 * country text and layout, the region and subregion spinners, the done button, and the zip-code
 * field with its clear icon. ZipCodeEditorListener reads zipCodeText through this holder. Unlike
 * CountryViewHolder, no lookup here depends on isJitSetup.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.ui.ViewIds;
import com.allefen.widget.CustomSpinner;

final class RegionSelectorViewHolder extends RecyclerView.ViewHolder {

    final SetupAdapter host;
    TextView countryText;
    /**
     * Both fields are cast to CustomSpinner, so the layout must use that widget at these ids or
     * construction throws ClassCastException.
     */
    CustomSpinner regionsSpinner;
    CustomSpinner subregionsSpinner;
    Button doneButton;
    View regionTypeView;
    View searchZipLayout;
    LinearLayout jitHeader;
    View subregionsLayout;
    EditText zipCodeText;
    ImageView clearZipButton;
    LinearLayout countryLayout;

    public RegionSelectorViewHolder(final SetupAdapter host, final View itemView) {
        super(itemView);
        this.host = host;
        countryText = (TextView) itemView.findViewById(ViewIds.country_text);
        regionsSpinner = (CustomSpinner) itemView.findViewById(ViewIds.regions);
        subregionsSpinner = (CustomSpinner) itemView.findViewById(ViewIds.subregions);
        doneButton = (Button) itemView.findViewById(ViewIds.selection_done_btn);
        regionTypeView = itemView.findViewById(ViewIds.regionType);
        searchZipLayout = itemView.findViewById(ViewIds.searchZipRel);
        jitHeader = (LinearLayout) itemView.findViewById(ViewIds.jit_header);
        subregionsLayout = itemView.findViewById(ViewIds.subregions_layout);
        zipCodeText = (EditText) itemView.findViewById(ViewIds.zipcode_txt);
        clearZipButton = (ImageView) itemView.findViewById(ViewIds.clearZip);
        countryLayout = (LinearLayout) itemView.findViewById(ViewIds.countryLL);
    }
}
