package com.allefen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The brand picker of device setup: the device type's brands (the popular ones first, then the
 * others), narrowed to those containing the text of the screen's search field. The pick, or leaving
 * without one, goes to the listener.
 */
public final class BrandPickerLauncher {
    private static final String TAG = BrandPickerLauncher.class.getName();

    private BrandPickerLauncher() {
    }

    public static void launch(Activity activity, String deviceName, int deviceType, int roomId, List<Brand> brands,
                              List<Brand> otherBrands, String email, String brandHint, String modelHint, String mode,
                              BrandListener listener, View filterView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String query = filterView instanceof TextView ? ((TextView) filterView).getText().toString().trim().toLowerCase(Locale.getDefault()) : "";
        List<Brand> shown = new ArrayList<Brand>();
        addMatching(shown, brands, query);
        addMatching(shown, otherBrands, query);
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getBrandName();
        }
        new AnalyticsEvent().setEventId(153).setContextId(112).setRoomId(String.valueOf(roomId))
                .setDeviceType(deviceType).setScreen(mode).send();
        new AlertDialog.Builder(activity)
                .setTitle(deviceName)
                .setItems(names, new BrandPickListener(shown, deviceType, listener))
                .setOnCancelListener(new BrandPickCancelListener(deviceType, listener))
                .show();
    }

    private static void addMatching(List<Brand> out, List<Brand> brands, String query) {
        if (brands == null) {
            return;
        }
        for (Brand brand : brands) {
            if (!hasBrand(out, brand) && (query.length() == 0 || brand.getBrandName().toLowerCase(Locale.getDefault()).contains(query))) {
                out.add(brand);
            }
        }
    }

    /** A brand of a provider is in both of the lists, as two objects of the same id. */
    private static boolean hasBrand(List<Brand> out, Brand brand) {
        for (Brand shown : out) {
            if (shown.getId() == brand.getId()) {
                return true;
            }
        }
        return false;
    }
}
