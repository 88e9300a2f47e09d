/*
 * A promo row holder that looks up a title, a subtitle and a right-side promo image once, when the
 * holder is built.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PromoViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;
    TextView title;
    /**
     * Unlike title and promoImage, this field is private, so code outside this class cannot set
     * the subtitle through the holder.
     */
    private TextView subTitle;
    ImageView promoImage;

    public PromoViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
        title = (TextView) itemView.findViewById(ViewIds.title);
        subTitle = (TextView) itemView.findViewById(ViewIds.sub_title);
        promoImage = (ImageView) itemView.findViewById(ViewIds.promo_image_right);
    }
}
