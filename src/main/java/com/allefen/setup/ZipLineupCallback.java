/*
 * Wraps the region lineup fetch started by SetupPresenter.loadLineupsByRegion. A failure is
 * logged, shown as a toast unless the cloud client is offline, and passed on as false with no data
 * or message. A success is cast to a bundle array, sorted by provider name for every country but
 * the US code, and forwarded, with a null array counted as failure.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.widget.Toast;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.Logger2;

import java.text.Collator;
import java.util.Arrays;

class ZipLineupCallback extends AsyncCallback {

    final SetupPresenter presenter;
    final AsyncCallback callback;
    final Country country;

    ZipLineupCallback(final SetupPresenter presenter, final AsyncCallback callback, final Country country) {
        this.presenter = presenter;
        this.callback = callback;
        this.country = country;
    }

    @Override
    public void complete(boolean success, Object obj, String s) {
        if (!success) {
            Logger2.error(SetupPresenter.TAG,
                    (new StringBuilder()).append("Downloader.offline :")
                            .append(PeelCloud.isOffline()).toString());
            if (!PeelCloud.isOffline()) {
                Toast.makeText(presenter.context, StringIds.unable_get_lineups,
                        Toast.LENGTH_LONG).show();
            }
            callback.complete(false, null, null);
        } else {
            // The raw callback type means the result must be a Bundle array; any other type fails
            // the cast.
            final Bundle[] bundles = (Bundle[]) obj;
            if (bundles != null && !"US".equalsIgnoreCase(country.getCountryCode())) {
                Collator collator = Collator.getInstance();
                collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
                Arrays.sort(bundles, new ZipBundleComparator(this, collator));
            }
            callback.complete(bundles != null, bundles, s);
        }
    }
}
