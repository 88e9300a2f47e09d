package com.allefen.setup;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandComparator;
import com.allefen.model.ChineseBrandComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * Loads the full STB brand list, sorts it, then fetches preloaded brand ids so the adapter can
 * mark them.
 */
class DeviceSetupStbBrandsCallback extends AsyncCallback<List<Brand>> {
    final DeviceSetupFragment fragment;

    DeviceSetupStbBrandsCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.fragment = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        // Returns before stbBrands is replaced, so a failed or null result leaves the earlier list
        // in place.
        if (!this.success || this.result == null) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get stb brands from cloud");
            DeviceUtils.showErrorDialog(this.fragment.activity, null, DeviceUtils.getDeviceTypeName(this.fragment.context, 2), null);
            return;
        }
        this.fragment.stbBrands = this.result;
        // Sorts in place. China uses its own comparator; every other country uses the default
        // ordering.
        Collections.sort(this.fragment.stbBrands, Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN ? new ChineseBrandComparator() : new BrandComparator());
        // The chain continues in CodesetIdsCallback, which fills the adapter.
        com.allefen.control.IrDataLoader.getPreloadedBrandIds(2, new CodesetIdsCallback(this));
    }
}
