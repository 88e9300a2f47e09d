/*
 * Feeds a RecyclerView laid out as one header row, one logo button per brand, then a closing
 * "more" button. The constructor copies the brands and fixes the more button's position from that
 * count. getItemViewType maps positions to view types, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sets logos and click listeners. Those listeners read this adapter's
 * brands and listener fields when tapped, so setListener also takes effect for rows already bound.
 */
package com.allefen.setup.adapters;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.ir.model.Brand;
import com.allefen.setup.JitSetupFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = BrandAdapter.class.getName();

    private Context context;
    /**
     * Package-visible so BrandClickListener can map a tapped position back to its brand; filled
     * only by the constructor.
     */
    List<Brand> brands = new ArrayList<Brand>();
    private List<Integer> viewTypes;
    BrandAdapterListener listener;
    private int moreButtonPosition = 0;

    public BrandAdapter(Context context, List<Brand> brands) {
        this.context = context;
        this.viewTypes = new ArrayList<Integer>();
        this.viewTypes.add(0);
        this.viewTypes.add(1);
        this.viewTypes.add(2);
        this.brands.addAll(brands);
        // One past the last row: with 3 brands it is 5, so the header sits at 0, brands at 1 to 3
        // and the more button at 4. Only the constructor sets it.
        this.moreButtonPosition = this.brands.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 inflates the header, 1 a brand button, 2 the more button; any other type returns
        // null.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.jit_tv_brands_header, parent, false);
                holder = new HeaderViewHolder(this, view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.jit_tv_brand_button, parent, false);
                holder = new BrandButtonViewHolder(this, view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.jit_more_button, parent, false);
                holder = new MoreViewHolder(this, view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                break;
            }

            case 1: {
                final BrandButtonViewHolder brandButtonHolder = (BrandButtonViewHolder) holder;

                // Position 1 maps to brands index 0 because the header takes position 0; the logo
                // resource is looked up by brand name.
                brandButtonHolder.image.setImageResource(JitSetupFragment.brandLogos.get(brands.get(position - 1).getBrandName()));
                brandButtonHolder.image.setOnClickListener(new BrandClickListener(this, position));

                break;
            }
            case 2: {
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.button.setOnClickListener(new MoreClickListener(this));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the header and the more button, so an empty list still gives 2 rows.
        if (brands != null && brands.size() >= 1) {
            return brands.size() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (viewTypes == null) {
            return -1;
        }
        if (position == 0) {
            return viewTypes.get(0);
        } else if (position == moreButtonPosition -1 ) {
            return viewTypes.get(2);
        }
        return viewTypes.get(1);
    }

    public void setListener(BrandAdapterListener listener) {
        this.listener = listener;
    }

}
