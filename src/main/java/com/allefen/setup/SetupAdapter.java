/*
 * Drives a RecyclerView for TV provider setup. It combines a short list of non-provider row types
 * (0, 2, 3 and a footer 5 or 6) with the provider bundles, which are shown as type 4 rows. Binding
 * a row wires click handlers that send location choices to the presenter and results to the
 * SetupCallback. The location is either a region and subregion or a postal code, depending on the
 * country's provider support type. The chosen values and the selected provider are written into
 * the shared args Bundle. Many list changes are posted to the main thread through ThreadManager
 * rather than applied inline.
 */
package com.allefen.setup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SetupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Provider bundles listed after the leading rows; null until a lineup arrives. Bundles are
     * read for keys such as mso, name, country, boxtype and the two image URLs.
     */
    public Bundle[] providers;
    public Bundle[] altProviders;
    public Country country;
    public Country defaultCountry;
    /**
     * Above -1, binding the selector row restores the region selection. At -1, as set by
     * updateRegion and reset, it loads the region list instead.
     */
    int regionIndex;
    String region;
    String subRegion;
    /**
     * Postal code accepted by postZipCode; while it is null, readers fall back to the def_zipcode
     * entry of args.
     */
    String zipCode = null;
    /**
     * Shared with the setup screen and replaced by updateArgs. It is read and written under keys
     * such as def_zipcode, def_region, def_sub_region, provider, isAdd and content_room.
     */
    Bundle args;
    Bundle selectedProvider;
    Context context;
    /**
     * Postal code submitted automatically the next time the selector row binds in postal code
     * mode, then cleared.
     */
    private String pendingZipCode = null;
    /**
     * Tracks the watcher attached to each postal code field, so a rebound recycled view loses its
     * old watcher before getting a new one. Weak keys do not keep views alive.
     */
    private final Map<View, TextWatcher> zipWatchers = new WeakHashMap<>();
    int selectedIndex = -1;
    /**
     * selectedProviderPosition is an adapter position, not a providers index; -1 means nothing is
     * checked.
     */
    int selectedProviderPosition = -1, pendingIndex = -1;
    int savedIndex = -1;

    /**
     * 0 means region selection and 1 means postal code entry. It is recomputed from the country's
     * support type whenever the selector row binds.
     */
    int zipMode = 0;
    boolean refreshPending = false;
    boolean isJitSetup = false;
    boolean showNoneOption = false;
    boolean newSetupFlow = false;
    boolean providerChanged = false;
    boolean countryChanged = false;
    boolean regionLocked = false;

    String regionName = null;
    String subRegionName = null;
    /**
     * Types of the rows that are not providers, in display order. Whenever 5 or 6 is present, the
     * last entry is treated as the footer and shown after all providers, so it must stay last.
     */
    List<Integer> itemTypes;

    SetupCallback listener;
    SetupPresenter presenter;

    static final String TAG = SetupAdapter.class.getName();

    public SetupAdapter(Context context, Bundle args, SetupPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.args = args;
        // providerChanged later hides the skip option in the no-provider dialog.
        if (args != null && args.containsKey("provider_change"))
            this.providerChanged = args.getBoolean("provider_change", false);
        itemTypes = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;    
 
        // Type 4 inflates a provider row. Types 5 and 6 share one footer layout, and the flag
        // tells the holder which one it is. Any type not listed yields null.
        switch (viewType) {
            case 0:
                holder = new CountryViewHolder(this, inflater.inflate(!isJitSetup ? LayoutResources.setup_main_country : LayoutResources.jit_setup_main_country, parent, false));
                break;
            case 4:
                holder = new ProviderViewHolder(this, inflater.inflate(LayoutResources.provider_row, parent, false));
                break;
            case 5:
            case 6:
                holder = new ReportViewHolder(this, inflater.inflate(LayoutResources.report_missing_service_provider_footer, parent, false), viewType == 6);
                break;
            case 2:
                holder = new RegionSelectorViewHolder(this, inflater.inflate(LayoutResources.setup_tv_guide, parent, false));
                break;
            case 3:
                holder = new HostViewHolder(this, inflater.inflate(LayoutResources.setup_provider_header, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        final int vType = getItemViewType(position);
        switch (vType) {
            case 0:
                listener.setStep(0);
                final CountryViewHolder holder = (CountryViewHolder) h;
                holder.detailsLayout.setOnClickListener(new RemoveClickListener(this));
                // In the JIT flow this row only reports a location label to the listener. Region
                // and subregion countries get the region names; other countries get the postal
                // code or just the country.
                if (isJitSetup) {
                    // jit flow
                    if ("region".equalsIgnoreCase(country.getProvidersSupportType()) || "subregion".equalsIgnoreCase(country.getProvidersSupportType())) {
                        if (listener != null) {
                            StringBuilder sb = new StringBuilder(DeviceUtils.getLocationLabel(context, country));
                            if (regionName != null)
                                sb.append(", ").append(regionName);
                            // A subregion equal to the region, ignoring case, is not repeated. For
                            // example, region North with subregion north yields the country label
                            // plus ", North".
                            if (subRegionName != null && !subRegionName.equalsIgnoreCase(regionName))
                                sb.append(", ").append(subRegionName);
                            listener.onCodeResult(true, sb.toString());
                        }
                    } else {
                        String postalCode = zipCode != null ? zipCode : args.getString("def_zipcode", null);
                        // The literal "1234" is handled the same as having no postal code.
                        if (postalCode == null || postalCode.equalsIgnoreCase("1234")) {
                            if (listener != null) {
                                String location = new StringBuilder(DeviceUtils.getLocationLabel(context, country)).toString();
                                listener.onCodeResult(true, location);
                            }

                            if ((args.getBoolean("isAdd", false) || args.containsKey("content_room")) && !isJitSetup) {
                                // adding a room or content room: no country change
                                holder.countryButton.setVisibility(View.GONE);
                                holder.detailsLayout.setClickable(false);
                                holder.detailsLayout.setEnabled(false);
                            } else {
                                // With showNoneOption set, a country whose support type is none
                                // gets no country button, and its details row keeps whatever
                                // clickable state it had.
                                if (showNoneOption) {
                                    // show None
                                    if ("none".equalsIgnoreCase(country.getProvidersSupportType())) {
                                        holder.countryButton.setVisibility(View.GONE);
                                    } else {
                                        holder.countryButton.setVisibility(View.VISIBLE);
                                        holder.detailsLayout.setClickable(true);
                                        holder.detailsLayout.setEnabled(true);
                                    }
                                } else {
                                    holder.countryButton.setVisibility(View.VISIBLE);
                                    holder.detailsLayout.setClickable(true);
                                    holder.detailsLayout.setEnabled(true);
                                }
                            }

                        } else {

                            // postal code mode
                            if (listener != null) {
                                String location = new StringBuilder(DeviceUtils.getLocationLabel(context, country)).append(", ").append(postalCode).toString();
                                listener.onCodeResult(true, location);
                            }
                        }
                    }
                    break;
                } else {
                    // Region mode reloads both names from args on each bind, defaulting to empty
                    // strings, and shows them beside the country name.
                    if ("region".equalsIgnoreCase(country.getProvidersSupportType()) || "subregion".equalsIgnoreCase(country.getProvidersSupportType())) {
                        if (!isJitSetup) {
                            // region mode
                            regionName = args.getString("def_region", "");
                            subRegionName = args.getString("def_sub_region", "");
                            holder.countryNameText.setVisibility(View.VISIBLE);
                            holder.genericNameText.setVisibility(View.GONE);
                            if (regionName != null) {
                                holder.regionNameText.setText(", " + (!TextUtils.isEmpty(regionName) ? regionName : ""));
                                if (!TextUtils.isEmpty(subRegionName)) {
                                    holder.descText.setVisibility(View.VISIBLE);
                                    holder.descText.setText(subRegionName);
                                } else {
                                    holder.descText.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // not region: postal code
                        holder.regionNameText.setText("");
                        String zip = zipCode != null ? zipCode : args.getString("def_zipcode", null);

                        // With no code, or "1234", only the country label shows. A real code shows
                        // the country name with the code beneath it.
                        if (zip == null || zip.equalsIgnoreCase("1234")) {
                            holder.genericNameText.setText(DeviceUtils.getLocationLabel(context, country));
                            holder.genericNameText.setVisibility(View.VISIBLE);
                            holder.descText.setVisibility(View.GONE);
                            holder.countryNameText.setVisibility(View.GONE);
                            if ((args.getBoolean("isAdd", false) || args.containsKey("content_room")) && !isJitSetup) {
                                // adding a room or content room: no country change
                                holder.countryButton.setVisibility(View.GONE);
                                holder.detailsLayout.setClickable(false);
                                holder.detailsLayout.setEnabled(false);
                            } else {
                                holder.countryButton.setVisibility(View.VISIBLE);
                                holder.detailsLayout.setClickable(true);
                                holder.detailsLayout.setEnabled(true);
                            }
                        } else {
                            // postal code mode
                            holder.genericNameText.setVisibility(View.GONE);
                            holder.descText.setVisibility(View.VISIBLE);
                            holder.descText.setText(zip);
                            holder.countryNameText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Reached only in the non-JIT flow, because the JIT branch breaks earlier; it runs
                // after either location mode.
                if (country != null && country.getCountryName() != null) {
                    holder.countryNameText.setText(DeviceUtils.getLocationLabel(context, country));
                }
                break;

            case 2:
                listener.setStep(1);
                listener.onCountryChanged(false, country);
                // Region and subregion countries get the region picker (zipMode 0); every other
                // support type gets postal code entry (zipMode 1).
                boolean showRegion = "region".equalsIgnoreCase(country.getProvidersSupportType()) || "subregion".equalsIgnoreCase(country.getProvidersSupportType());
                zipMode = showRegion ? 0 : 1;
                // Hiding the listener here is undone later by confirmRegion and by the pending
                // code path below.
                listener.setVisibility(View.GONE);
                final RegionSelectorViewHolder zipHolder = (RegionSelectorViewHolder) h;

                //only show the Jit header if this is a jit setup
                zipHolder.jitHeader.setVisibility(isJitSetup ? View.VISIBLE : View.GONE);
                zipHolder.countryText.setOnClickListener(new CountryClickListener(this));
                zipHolder.doneButton.setOnClickListener(new ZipSubmitClickListener(this, zipHolder));

                if ((args.getBoolean("isAdd", false) || args.containsKey("content_room")) && !isJitSetup) {
                    // adding a room or content room: no country change
                    zipHolder.countryLayout.setVisibility(View.GONE);
                } else {
                    if (country != null && country.getCountryName() != null) zipHolder.countryText.setText(DeviceUtils.getLocationLabel(context, country));
                }

                if (zipMode == 0) {
                    zipHolder.searchZipLayout.setVisibility(View.GONE);
                    zipHolder.regionTypeView.setVisibility(View.VISIBLE);
                    zipHolder.doneButton.setVisibility(View.GONE);
                    // A known region index restores the picker on the main thread. Otherwise the
                    // presenter loads the region list, and RegionAdapterCallback receives this
                    // holder.
                    if (regionIndex > -1) {
                        ThreadManager.postMain(TAG, "update selected region", new SpinnerSelectionRunnable(this, zipHolder));
                    } else {
                        listener.setButtonEnabled(true);
                        presenter.loadRegions(new RegionAdapterCallback(this, zipHolder));
                    }
                } else {
                    //postal code flow
                    zipHolder.regionTypeView.setVisibility(View.GONE);
                    zipHolder.searchZipLayout.setVisibility(View.VISIBLE);
                    zipHolder.doneButton.setVisibility(View.VISIBLE);

                    String zip = zipCode;
                    if (zipCode == null) {
                        zip = args.getString("def_zipcode", null);
                    }

                    zipHolder.zipCodeText.requestFocus();
                    DeviceUtils.showKeyboard(context, TAG, zipHolder.zipCodeText, 0L);

                    if (zip != null && !TextUtils.isEmpty(zip)) {
                        zipHolder.zipCodeText.setText(zip);
                        zipHolder.clearZipButton.setVisibility(View.VISIBLE);
                    } else
                        zipHolder.clearZipButton.setVisibility(View.GONE);

                    // 5digitzip countries get a numeric keyboard limited to 5 characters. Other
                    // countries get text input limited to 12 characters and also checked by
                    // ZipInputFilter.
                    if ("5digitzip".equalsIgnoreCase(country.getProvidersSupportType())) {
                        zipHolder.zipCodeText.setHint(Html.fromHtml("<font size=\"14\"> <small>" + context.getString(StringIds.enter_us_zip) + "</font></small>"));
                        zipHolder.zipCodeText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        zipHolder.zipCodeText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
                    } else {
                        zipHolder.zipCodeText.setHint(Html.fromHtml("<font size=\"14\"> <small>" + context.getResources().getString(StringIds.enter_postal_code) + "</font></small>"));
                        zipHolder.zipCodeText.setInputType(InputType.TYPE_CLASS_TEXT);
                        zipHolder.zipCodeText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12), new ZipInputFilter(this) });
                    }

                    zipHolder.clearZipButton.setOnClickListener(new ClearZipClickListener(this, zipHolder));
                    TextWatcher zipWatcher = new ZipTextWatcher(this, zipHolder);
                    // Map.put returns the watcher previously stored for this field, and that
                    // watcher is removed before the new one is added. This way a recycled field
                    // never runs two of these watchers; on the first bind put returns null.
                    zipHolder.zipCodeText.removeTextChangedListener(zipWatchers.put(zipHolder.zipCodeText, zipWatcher));
                    zipHolder.zipCodeText.addTextChangedListener(zipWatcher);
                    zipHolder.zipCodeText.setOnEditorActionListener(new ZipCodeEditorListener(this, zipHolder));
                }

                // A pending code submits itself: the adapter is reset, the country row is queued
                // again, and postZipCode sends the code to the presenter.
                if (zipMode == 1 && !TextUtils.isEmpty(pendingZipCode)) {
                    zipHolder.zipCodeText.setText(pendingZipCode);
                    reset();
                    pendingZipCode = null;
                    addItemType(0);
                    postZipCode(zipHolder);
                    listener.setVisibility(View.VISIBLE);
                }
                break;
            case 4:

                final ProviderViewHolder providerRow = (ProviderViewHolder) h;
                // The providers index is position minus the leading rows, which is all of
                // itemTypes, less one when a footer is present. For example, itemTypes [0, 5] at
                // position 3 gives 3 - (2 - 1) = index 2.
                final int providerPosition = position - (itemTypes == null ? 0 : (!itemTypes.contains(5) && !itemTypes.contains(6) ? itemTypes.size() : itemTypes.size() - 1));

                // The cast requires the context to be a FragmentActivity.
                DeviceUtils.hideKeyboard(context, ((android.support.v4.app.FragmentActivity) context).getWindow().getDecorView());
                // Providers whose mso contains DIRECTV (any case) or Dish (exact case) show the
                // raw mso. Others resolve their name through the package resources.
                if (providers[providerPosition].getString("mso").toUpperCase().contains("DIRECTV") || providers[providerPosition].getString("mso").contains("Dish"))
                    providerRow.nameText.setText(providers[providerPosition].getString("mso"));
                else {
                    providerRow.nameText.setText(DeviceUtils.resolveProviderName(providers[providerPosition].getString("name"), context.getPackageName(), context.getResources()));
                }
                providerRow.checkedIcon.setVisibility(position == selectedProviderPosition ? View.VISIBLE : View.GONE);
                String imageUrlF = providers[providerPosition].getString("image_onfocus");
                String imageUrl = providers[providerPosition].getString("image_lostfocus");
                String countryCode = providers[providerPosition].getString("country");

                // IN without both region and subregion
                boolean noRegionINCountry = "IN".equals(countryCode) && (TextUtils.isEmpty(regionName) || TextUtils.isEmpty(subRegionName));

                // logos are shown for US, and for IN without a region
                if (countryCode.equals("US") || noRegionINCountry) {
                    providerRow.logoImage.setVisibility(View.VISIBLE);
                    // With a selection, the checked row loads image_onfocus, and other rows load
                    // image_lostfocus when one exists. With no selection, every row loads
                    // image_onfocus. Memory caching is turned off for these loads.
                    if (selectedProviderPosition != -1) {
                        if (position != selectedProviderPosition && imageUrl != null) {
                            ImageLoader.getPicasso(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(providerRow.logoImage);
                        } else {
                            ImageLoader.getPicasso(context).load(imageUrlF).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(providerRow.logoImage);
                        }
                    } else {
                        ImageLoader.getPicasso(context).load(imageUrlF).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(providerRow.logoImage);
                    }
                } else {
                    providerRow.logoImage.setVisibility(View.GONE);
                }

                // Each bind creates a new listener holding this row's adapter and providers
                // positions.
                providerRow.providerHolder.setOnClickListener(new RowClickListener(this, position, providerRow, providerPosition));
                // startTime is removed after logging, so the timing is sent only for the first
                // provider row bound.
                if (args.containsKey("startTime")) {
                    // Fire performance event
                    AnalyticsEvent.logPerformance(127, "TvProviderList", System.currentTimeMillis() - args.getLong("startTime"), 1);
                    args.remove("startTime");
                }
                break;

            case 5:
                // report footer
                ReportViewHolder noProviderRow = (ReportViewHolder) h;
                noProviderRow.reportText.setOnClickListener(new NoProviderClickListener(this));
                break;

            case 6:
                // report footer
                ReportViewHolder showLineupRow = (ReportViewHolder) h;
                showLineupRow.reportText.setOnClickListener(new ShowLineupClickListener(this));
                break;

        }

    }

    /**
     * Stores both names in args and clears regionIndex, so the next bind of the selector row loads
     * regions instead of restoring an old choice. It then starts that load.
     */
    public void updateRegion(String regionName, String subRegionName) {
        Logger2.debug(TAG, "### in updateRegionUI");
        args.putString("def_region", regionName);
        args.putString("def_sub_region", subRegionName);
        regionIndex = -1;
        populateAutoDetectedProviders();
    }

    /**
     * The parameters feed only the analytics event. The lineup request uses the region and
     * subRegion fields, which must already hold the choice.
     */
    public void loadProvidersForRegion(String region, String subRegion) {
        Logger2.debug(TAG, "### in providersBasedOnRegion");
        listener.setButtonEnabled(true);

        Logger2.debug(TAG, subRegion + " Selected!!!");
        String isoCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
        new AnalyticsEvent().setEventId(113).setContextId(DeviceUtils.getContextId(args)).setSubregion(subRegion).setCountryCode(isoCode).setRegion(region).send();

        presenter.loadLineupsByRegion(country, this.region, this.subRegion, new LineupDownloadCallback(this));
    }

    /**
     * Returns the first provider whose boxtype equals OTA ignoring case, or null when providers is
     * null or none match. Every bundle checked before a match must carry a boxtype.
     */
    final Bundle findOtaBundle() {
        Bundle otaBundle = null;
        if (providers != null) {
            for (Bundle b : providers) {
                if (b.getString("boxtype").equalsIgnoreCase("OTA")) {
                    otaBundle = b;
                    break;
                }
            }
        }
        return otaBundle;
    }

    /**
     * With text present, the code is saved to the field and to args, the keyboard hides, and
     * ZipcodeLineupCallback receives the same code sent to the presenter. With empty text, the
     * field is cleared, a toast is shown and nothing is saved.
     */
    public void postZipCode(RegionSelectorViewHolder zipHolder) {
        Logger2.debug(TAG, "### in postZipCode");
        if (zipHolder.zipCodeText.getText().length() > 0) {
            DeviceUtils.hideKeyboard(context, zipHolder.zipCodeText);
            zipCode = zipHolder.zipCodeText.getText().toString();
            args.putString("def_zipcode", zipCode);
            listener.onCountryChanged(false, country);
            listener.setButtonEnabled(true);

            final String currentZip = zipCode;
            presenter.handleZipSearch(currentZip, new ZipcodeLineupCallback(this, currentZip));
        } else {
            zipHolder.zipCodeText.setText("");
            Toast.makeText(context, StringIds.empty_zip_code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the first type 0 row is refreshed; its bind rereads def_zipcode while zipCode is null.
     */
    public void updateDefaultZipCodeUI(String zipCode) {
        Logger2.debug(TAG, "### in updateDefaultZipCodeUI");
        args.putString("def_zipcode", zipCode);
        for (int i = 0; i < getItemCount(); i++) {
            final int vType = getItemViewType(i);
            if (vType == 0) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Runs after a region change: it enables the listener's button and requests regions with a
     * RegionListCallback bound to this adapter.
     */
    public void populateAutoDetectedProviders() {
        Logger2.debug(TAG, "### in populatedAutoDetectedProviders");
        listener.setButtonEnabled(true);
        presenter.loadRegions(new RegionListCallback(this));
    }

    public void setLineup(final Bundle[] lineup, final boolean isReset, final long startTime, final boolean showFooters) {
        Logger2.debug(TAG, "### in setLineup");
        // Footers are dropped at once, while the new lineup is applied later on the main thread.
        // A reset with a lineup replaces the shown providers; only a reset without one clears them.
        removeFooters();
        ThreadManager.postMain(TAG, "update adapter", new LineupUpdateRunnable(this, isReset && lineup == null, lineup, showFooters, startTime));
    }

    /**
     * insertItemType only acts when the type is absent, and then indexOf returns -1, so
     * ItemChangeRunnable always receives -1 from this method.
     */
    public void addItemType(final Integer type) {
        insertItemType(type, itemTypes.indexOf(type));
    }

    /**
     * Clears the selected index and posts a reset with no lineup, which empties the providers.
     * showFooters is passed as true.
     */
    public void clearLineup() {
        selectedIndex = -1;
        setLineup(null, true, -1l, true);
    }

    /**
     * Each footer is removed by the index that indexOf finds; calling remove(5) on this
     * List<Integer> would remove position 5 instead. No change is notified here, so the caller
     * must refresh the list.
     */
    public void removeFooters() {
        if (itemTypes != null && itemTypes.contains(5)) {
            itemTypes.remove(itemTypes.indexOf(5));
            Logger2.debug(TAG, "TYPE_MISSING_REPORT footer is removed");
        }

        if (itemTypes != null && itemTypes.contains(6)) {
            itemTypes.remove(itemTypes.indexOf(6));
            Logger2.debug(TAG, "TYPE_CABLE_USER footer is removed");
        }
    }

    /**
     * Unlike removeFooters, this notifies at once, on the calling thread.
     */
    public void removeTvGuide() {
        if (itemTypes != null && itemTypes.contains(2)) {
            itemTypes.remove(itemTypes.indexOf(2));
        }
        notifyDataSetChanged();
    }

    public void setPendingZipCode(String zipCode) {
        pendingZipCode = zipCode;
    }

    public void setRefreshPending() {
        refreshPending = true;
    }


    /**
     * Sets the flags that change the layout for JIT setup and the new setup flow.
     *
     * @param isJitSetup if true, JIT elements are rendered.
     * @param showNoneOption if true, a country without provider support ("none") can't be changed here.
     * @param isNewSetup if true, the new setup flow is used
     */
    public void configure(boolean isJitSetup, boolean showNoneOption, boolean isNewSetup) {
        this.isJitSetup = isJitSetup;
        this.newSetupFlow = isNewSetup;
        this.showNoneOption = showNoneOption;
    }

    /**
     * Does nothing when the type is already listed, so repeated calls cannot duplicate a type
     * through this path. Otherwise the insert is left to ItemChangeRunnable, posted to the main
     * thread.
     */
    public void insertItemType(final Integer type, final int position) {
        if (!itemTypes.contains(type)) {
            ThreadManager.postMain(TAG, "update adapter", new ItemChangeRunnable(this, position, type));
        }
    }

    @Override
    public int getItemCount() {
        if (itemTypes == null && providers == null) {
            return 0;
        } else if (itemTypes == null && providers != null) {
            return providers.length;
        } else if (itemTypes != null && providers == null) {
            return itemTypes.size();
        }

        return itemTypes.size() + providers.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes == null)
            return -1;

        final int providerLen = providers == null ? 0 : providers.length;

        return position < (!itemTypes.contains(5) && !itemTypes.contains(6) ? itemTypes.size() : itemTypes.size() - 1) ? itemTypes.get(position)
                : (itemTypes.contains(5) || itemTypes.contains(6)) && position == (itemTypes.size() + providerLen - 1) ? itemTypes.get(itemTypes.size() - 1)
                        : 4;
    }

    /**
     * Clears the list model and the location choices at once but posts the refresh.
     * selectedProviderPosition and args are left untouched.
     */
    public void reset() {
        itemTypes.clear();
        providers = null;
        zipCode = null;
        regionIndex = -1;
        selectedIndex = -1;
        region = null;
        subRegion = null;
        selectedProvider = null;
        ThreadManager.postMain(TAG, "remove all", new DataSetChangedRunnable(this));
    }

    public void updateArgs(Bundle args) {
        this.args = args;
        // Each time args are replaced, the country is reloaded from the stored ISO setting,
        // defaulting to US, and the presenter gets the same Bundle.
        country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
        presenter.setArgs(this.args);
    }

    public Bundle getSelectedProvider() {
        return selectedProvider;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSubRegionName() {
        return subRegionName;
    }

    public String getZipCode() {
        return zipCode != null ? zipCode : args.getString("def_zipcode", null);
    }

    public String getLocation() {
        String location = null;
        if (args != null && args.getBundle("provider") != null)
            location = args.getBundle("provider").getString("location");
        // Without a provider bundle or a stored location, the literal "1234" is returned; the
        // bindings treat that value as no postal code.
        return (location != null ? location : "1234");
    }

    public void setListener(SetupCallback listener) {
        this.listener = listener;
    }

    public void handleRemove() {
        ThreadManager.postMain(TAG, "handle remove", new ResetRegionRunnable(this));
    }

    /**
     * The order is: the selector row is removed and the list refreshed, the country row is queued
     * back, the names are saved to args, and only then is the lineup requested.
     */
    final void confirmRegion() {
        removeTvGuide();
        addItemType(0);
        listener.setVisibility(View.VISIBLE);
        args.putString("def_region", this.regionName);
        args.putString("def_sub_region", this.subRegionName);
        loadProvidersForRegion(this.regionName, this.subRegionName);
    }

    public void onRemoveClicked() {
        // With showNoneOption set and a none country, the tap does nothing, which matches the
        // country button hidden for that case.
        if (!(showNoneOption && "none".equalsIgnoreCase(country.getProvidersSupportType()))) {
            selectedProviderPosition = -1;

            // A none country makes the presenter skip the step. Other countries clear the reported
            // code and reset the region through handleRemove.
            boolean countryIsNone = "none".equalsIgnoreCase(country.getProvidersSupportType());

            if (listener != null) {
                if (!countryIsNone)
                    listener.onCodeResult(false, "");
                listener.setProgressShown(false);
            }

            if (countryIsNone) {
                presenter.skipStep();
            } else {

                handleRemove();
            }
        }
    }
}
