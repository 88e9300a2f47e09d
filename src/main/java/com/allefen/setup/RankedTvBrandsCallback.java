package com.allefen.setup;

import android.text.TextUtils;

import com.allefen.ir.model.Brand;
import com.allefen.model.BrandComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.control.IrDataLoader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the brand list, splits ranked brands from unranked ones, then loads the preloaded brand
 * ids.
 */
class RankedTvBrandsCallback extends AsyncCallback<List<Brand>> {
	final JitSetupFragment host ;
	final long startTime ;
	
	RankedTvBrandsCallback(final JitSetupFragment parent, int what, final long time) {
		super(what);
		this.host = parent ;
		this.startTime = time ;
	}

	@Override
	public void run() {
		host.setLoadingViewVisible(false);
        if (this.success && result!=null) {
            host.tvBrands = result;
            // sort the brand list
            Collections.sort(host.tvBrands,new BrandComparator());
            
            // find the first brand without a rank (rank 999)
            int index = 0 ;
            int rank = 0 ;
			// An empty rank counts as 999. The loop stops at the first 999, leaving index as the
			// count of brands before it. A non-numeric rank throws.
			for (index=0; index<host.tvBrands.size() && (rank = (TextUtils.isEmpty(host.tvBrands.get(index).getRank())?999:Integer.parseInt(host.tvBrands.get(index).getRank()))) != 999; index++) 
				;
			// No split happens for an empty list or when every brand has a rank, since rank then
			// never equals 999.
			if (rank == 999) {
				List<Brand> allBrands = host.tvBrands.subList(0, host.tvBrands.size());
				Collections.sort(allBrands, new BrandComparator());
				host.otherTvBrands = new CopyOnWriteArrayList<Brand>(allBrands) ;
				// tvBrands keeps only the ranked head. For example, 40 brands with 12 ranked keep
				// 12 here, while otherTvBrands holds all 40.
				host.tvBrands = host.tvBrands.subList(0, index) ;
			}
            
			IrDataLoader.getPreloadedBrandIds(host.deviceType,  new DeviceSetCallback(this));
        }
        else {
            Logger2.debug(JitSetupFragment.TAG, "getBrandsByDeviceType");
            DeviceUtils.showErrorDialog(host.getActivity(), null, DeviceUtils.getDeviceTypeName(host.context, 1), null);
        }
	}
}
