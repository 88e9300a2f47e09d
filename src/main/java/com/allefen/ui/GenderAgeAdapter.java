/*
 * Shows a row of option labels, each with the same male or female round image chosen once in the
 * constructor, and marks one selected position. getView reuses recycled views through a
 * GenderAgeViewHolder, then sets the image, check mark, image opacity and label for the position.
 * setSelectedPosition and setDimmed change the shared state and call notifyDataSetChanged, so
 * every visible row is redrawn.
 */
package com.allefen.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GenderAgeAdapter extends BaseAdapter {
    private Context context;
    private boolean male;
    private String[] options;
    private int selectedPosition;
    private boolean dimmed;

    //Constructor to initialize values
    public GenderAgeAdapter(Context c, String[] options, boolean male, int selectedPosition) {

        this.context = c;
        this.male = male;
        this.options = options;
        this.selectedPosition = selectedPosition;

    }

    @Override
    public int getCount() {

        // A null options array counts as empty, so the list shows no rows.
        return options == null ? 0 : options.length;
    }

    @Override
    public Object getItem(int position) {

        return options[position];
    }

    @Override
    public long getItemId(int position) {

        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GenderAgeViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GenderAgeViewHolder();
        } else
        {
            viewHolder = (GenderAgeViewHolder)convertView.getTag();
        }

        //Now inflate the main parent view and set references to the viewholder if this is the first time loading
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.gender_age_option_layout, null);
            viewHolder.genderImage = (ImageView) convertView.findViewById(ViewIds.gender_image);
            viewHolder.checkedImage = (ImageView) convertView.findViewById(ViewIds.checked_image);
            viewHolder.ageText = (TextView) convertView.findViewById(ViewIds.age_text);
            convertView.setTag(viewHolder);
        }

        if (male) {
            viewHolder.genderImage.setImageResource(DrawableIds.male_round_image);
        } else {
            viewHolder.genderImage.setImageResource(DrawableIds.female_round_image);
        }

        //selected age or gender
        viewHolder.checkedImage.setVisibility(i == selectedPosition ? View.VISIBLE : View.GONE);
        // Full opacity 0xFF goes to the selected row, or to every row while dimmed is true; other
        // rows get 0x7F, about half. Example: with selectedPosition 1 and dimmed false, row 1 is
        // at 0xFF and rows 0 and 2 are at 0x7F.
        viewHolder.genderImage.setImageAlpha(i == selectedPosition || dimmed ? 0xFF : 0x7F);

        //age text
        viewHolder.ageText.setText((CharSequence) getItem(i));

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A position with no row, such as -1, leaves every row unchecked.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        notifyDataSetChanged();
    }
}
