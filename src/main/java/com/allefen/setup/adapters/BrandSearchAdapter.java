/*
 * RecyclerView adapter for brand search. It is built from a popular list, an all-brands list and a
 * list of extra row types. Each add call removes the footer type, ensures a header type, then
 * posts a ViewTypeUpdater and a list updater through ThreadManager; those updaters set the fields
 * and send notifications. Item count, row type and list index are all derived from the same three
 * sizes, so they must change together. Row clicks and the footer click go to listener classes, and
 * those listeners write the selection back into this adapter's fields.
 */
package com.allefen.setup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.allefen.ir.model.Brand;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Layout is a header, the popular rows, a second header, the all-brands rows, then a footer.
 * viewTypes [0] with 3 popular and 5 all brands gives position 0 header, 1–3 type 1, 4 header, 5–9
 * type 2, 10 footer.
 */
public class BrandSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  static final String TAG = BrandSearchAdapter.class.getName();

  Context context;

  List<Brand> allBrands, popularBrands;

  Brand selectedBrand;

  private Filter filter;
  private Set<Integer> selectedIds;
  /**
   * Extra row types besides brand rows: 0 is a header and 3 the footer. ViewTypeUpdater re-sorts
   * the list whenever it adds a type, so a footer entry then sorts last.
   */
  List<Integer> viewTypes;
  FilterListener listener;

  /**
   * -1 matches no position, so no row shows a check until a brand is clicked.
   */
  int selectedPosition = -1;
  /**
   * Working values that the list updaters fill in when they compute notification positions.
   */
  int previousCount = -1;
  int insertPosition = -1;

  List<Brand> queuedAll = new ArrayList<>(), queuedPopular = new ArrayList<>();

  public BrandSearchAdapter(Context context) {

    this.context = context;

    viewTypes = new ArrayList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder holder = null;

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    switch(viewType) {

      case 0:

        View headerView = inflater.inflate(LayoutResources.stb_brands_header, parent, false);
        holder = new OtherBrandViewHolder(this, headerView);

        break;

      // Both brand row kinds share one layout and holder; they differ only in binding.
      case 1:
      case 2:

        View brandRow = inflater.inflate(LayoutResources.brand_row, parent, false);
        holder = new BrandRowViewHolder(this, brandRow);

        break;

      case 3:

        View missingBrand = inflater.inflate(LayoutResources.simplified_device_list_btn_footer, parent, false);
        holder = new MissingBrandViewHolder(this, missingBrand);

        break;

    }

    return holder;

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    switch(getItemViewType(position)) {

      case 0:

        // set up the header view
        OtherBrandViewHolder headerHolder = (OtherBrandViewHolder)holder;
        // The second header sits right after the leading extra rows and the popular rows; in the
        // layout example that is position 1 + 3 = 4.
        int count = popularBrands == null ? 0 : popularBrands.size();

        // adds the 'all brands' label if no popular brands, or if popular brands, when the all brands section starts
        if (popularBrands == null || (popularBrands != null && popularBrands.size() == 0) || position == (count + viewTypes.size())) {
          headerHolder.text.setText(context.getString(StringIds.stb_list_all_brand));
        } else { // otherwise add the 'popular brands' label
          headerHolder.text.setText(context.getString(StringIds.stb_list_pop_brand));
        }

        break;

      case 1:
        final BrandRowViewHolder popularRowHolder = (BrandRowViewHolder) holder;

        // set the brand's name
        int index = position - (viewTypes == null ? 0 : viewTypes.contains(3) ? viewTypes.size() -  1 : viewTypes.size());
        // The index skips only the leading extra rows, not counting a footer: with viewTypes [0],
        // position 1 is index 0 and position 3 is index 2.
        popularRowHolder.name.setText(popularBrands.get(index).getBrandName());

        // no separator after the last popular brand
        popularRowHolder.separator.setVisibility(index == popularBrands.size() - 1 ? View.GONE : View.VISIBLE);

        // set up the brand click listener
        popularRowHolder.row.setOnClickListener(new PopularBrandClickListener(this, position, holder, index));

        // set up the selected check state
        popularRowHolder.checkedIcon.setVisibility((position == selectedPosition ? View.VISIBLE : View.INVISIBLE));

        break;

      case 2:
        final BrandRowViewHolder allRowHolder = (BrandRowViewHolder) holder;

        // set the brand's name
        int currentIndex;

        // With a null popular list there is no second header, so with viewTypes [0] position 1 is
        // all-brands index 0.
        if (popularBrands == null) {
          currentIndex = position - (viewTypes == null ? 0 : viewTypes.contains(3) ? viewTypes.size() -  1 : viewTypes.size());
        } else {
          // Subtracts the leading rows, the popular rows and the second header: in the layout
          // example position 5 gives 5 - (1 + 3) - 1 = 0.
          currentIndex = position - (viewTypes == null ? 0 : viewTypes.contains(3) ? viewTypes.size() -  1 + popularBrands.size() : viewTypes.size() + popularBrands.size()) - allBrandsHeader();
        }

        allRowHolder.name.setText(allBrands.get(currentIndex).getBrandName());

        // The listener gets the adapter position for the check icon and the list index for the
        // brand.
        allRowHolder.row.setOnClickListener(new AllBrandClickListener(this, position, holder, currentIndex));

        // set up the selected check state
        allRowHolder.checkedIcon.setVisibility((position == selectedPosition ? View.VISIBLE : View.INVISIBLE));

        // hide the source icon for brands in the given id set
        if (selectedIds != null && !selectedIds.isEmpty()) {
          allRowHolder.sourceIcon.setVisibility(selectedIds.contains(allBrands.get(currentIndex).getId()) ? View.GONE : View.VISIBLE);
        }

        break;

      case 3:

        final MissingBrandViewHolder footerHolder = (MissingBrandViewHolder) holder;

        footerHolder.text.setText(context.getString(StringIds.cant_find_my_brand));
        footerHolder.text.setOnClickListener(new CantFindBrandClickListener(this));

        break;

    }

  }

  public void addPopularBrands(List<Brand> brands) {

    // The footer type is dropped at once, before any posted update runs, and nothing is notified
    // for it here.
    removeFooter();

    // A null or empty batch changes nothing beyond removing the footer type.
    if (brands != null && brands.size() > 0) {

      queuedPopular.addAll(brands);

      // The header type is ensured through a posted update, posted before the list updater.
      updateViewType(0);

      ThreadManager.postMain(TAG, "update adapter", new PopularBrandsUpdater(this, brands));

    }

  }

  public void addAllBrands(List<Brand> brands, Set<Integer> selectedIds) {

    removeFooter();

    if (brands != null && brands.size() > 0) {

      queuedAll.addAll(brands);

      // The id set is replaced only when a non-empty batch arrives.
      this.selectedIds = selectedIds;

      updateViewType(0);

      ThreadManager.postMain(TAG, "update adapter", new AllBrandsUpdater(this, brands));

    }

  }

  /**
   * Gives the header row for a position: with viewTypes [0] and 3 popular brands, positions 1 to 3
   * give 0, and later positions give 0 + 3 + 1 = 4.
   */
  public int getHeaderPosition(int position) {

    if (viewTypes == null) {
      return -1;
    } else {
      int popularSize = viewTypes.indexOf(0);
      int count = popularBrands == null ? 0 : popularBrands.size();
      int result = position > count ? popularSize + count : popularSize; // move the header past the last popular brand header position
      return position > count ? result + 1 : result;
    }

  }

  /**
   * indexOf yields -1 for a type not yet present, which tells ViewTypeUpdater to add it. A present
   * type is instead reported as changed or moved.
   */
  public void updateViewType(Integer viewTypeId) {

    int index = viewTypes.indexOf(viewTypeId);

    postViewTypeUpdate(viewTypeId, index);

  }

  public void removeFooter() {

    if (viewTypes != null && viewTypes.contains(3)) {
      viewTypes.remove(viewTypes.indexOf(3));
    }

  }

  public void postViewTypeUpdate(Integer viewTypeId, int index) {
    ThreadManager.postMain(TAG, "update adapter", new ViewTypeUpdater(this, index, viewTypeId));
  }

  @Override
  public int getItemCount() {

    if (viewTypes == null && popularBrands == null && allBrands == null) {
      return 0;
    } else if (viewTypes == null && popularBrands != null && allBrands == null) {
      return popularBrands.size();
    } else if (viewTypes == null && popularBrands == null && allBrands != null) {
      return allBrands.size();
    } else if (viewTypes != null && popularBrands == null && allBrands != null) {
      // Without popular brands the +1 still reserves the footer row: viewTypes [0] and 5 all
      // brands give 1 + 5 + 1 = 7.
      return viewTypes.size() + allBrands.size() + 1;
    } else if (viewTypes != null && popularBrands != null && allBrands == null) {
      // With no all-brands list, no footer row is counted.
      return viewTypes.size() + popularBrands.size();
    } else {
      // The +1 with allBrands reserves the footer row, allBrandsHeader the second header. The layout
      // example above gives 1 + 3 + (5 + 1) + 1 = 11.
      return viewTypes.size() + (popularBrands != null ? popularBrands.size() : 0) + (allBrands != null ? allBrands.size() + 1 : 0) + allBrandsHeader();
    }

  }

  /** 1 when the all-brands rows follow popular rows, under a header of their own; else 0. */
  int allBrandsHeader() {
    return popularBrands != null && popularBrands.size() > 0 && allBrands != null ? 1 : 0;
  }

  public Brand getSelectedBrand() {
    return selectedBrand;
  }

  @Override
  public int getItemViewType(int position) {

    if (viewTypes == null) {

      return -1;

    } else {

      // Checks run in order: position 0, the footer, the popular rows, the second header, and
      // everything else is an all-brands row. In the layout example, 10 is the footer, 3 is
      // popular, 4 is the header and 7 is an all-brands row.
      int furtherRequestsCount = popularBrands == null ? 0 : popularBrands.size();
      int allBrandsCount = allBrands == null ? 0 : allBrands.size();

      // labels and other views unique display types
      if (position == 0) {

        return 0;

      } else if (position == allBrandsCount + (furtherRequestsCount + viewTypes.size()) + allBrandsHeader()){

        return 3;

      } else if (position < viewTypes.size() + furtherRequestsCount) {

        return 1;

      } else if (furtherRequestsCount != 0 && position == viewTypes.size() + furtherRequestsCount) {

        // Needs popular rows; without them the position after the leading rows is an all-brands
        // row.
        return 0;

      } else {

        return 2;

      }

    }

  }

  public void clearViewTypes() {

    // viewTypes is cleared at once, but the redraw runs later through the posted refresher.
    viewTypes.clear();
    ThreadManager.postMain(TAG, "remove all", new DataSetRefresher(this));

  }

  public void setListener(FilterListener listener) {
    this.listener = listener;
  }

  /**
   * Created on first request and reused afterwards.
   */
  public Filter getFilter() {
    if (filter == null) {
      filter = new BrandFilter(this);
    }
    return filter;
  }

}
