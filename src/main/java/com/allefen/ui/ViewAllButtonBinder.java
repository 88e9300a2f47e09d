/*
 * Shows a ribbon's view-all button and wires its click to open the content wall, but only when a
 * group is present; with a null group the button is left alone.
 */
package com.allefen.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.allefen.content.model.ProgramGroup;

import java.util.Locale;

class ViewAllButtonBinder implements Runnable {
    final RibbonAdapter adapter;
    final ProgramGroup group;
    final ImageView imageView;
    final int position;
    final Context context;

    ViewAllButtonBinder(RibbonAdapter adapter, ProgramGroup group, ImageView imageView, int position, Context context) {
        this.adapter = adapter;
        this.group = group;
        this.imageView = imageView;
        this.position = position;
        this.context = context;
    }

    @Override
    public void run() {
        if (group != null){
            // English locales get a selector set as the background; every other language gets a
            // drawable set as the image instead.
            if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.toString())) {
                imageView.setBackgroundResource(DrawableIds.view_all_eng_selector);
            } else {
                imageView.setImageResource(DrawableIds.view_more_non_eng);
            }
            imageView.setVisibility(View.VISIBLE);
            // The new listener reads the group, position, context and adapter from this binder
            // when clicked.
            imageView.setOnClickListener(new ViewAllClickListener(this));
        }
    }
}
