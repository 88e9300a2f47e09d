package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card represents a section in the detail page. It has a view type, by which cards are ordered, and builds its
 * own view.
 * 
 */
public class ShowDetailCard implements Comparable {

    private ImageSource imageSource;
    public int contextId;

    @Override
    public int compareTo(Object another) {
        return compareViewType((ShowDetailCard) another);
    }

    public int getViewType() {
        return 0;
    }

    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Ascending order: the card with the smaller view type sorts first.
     */
    public int compareViewType(ShowDetailCard another) {
        return getViewType() - another.getViewType();
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

}
