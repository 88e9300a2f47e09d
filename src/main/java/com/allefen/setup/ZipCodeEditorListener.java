/*
 * Reacts to the Done key in the zip-code field. When text is present, it hides the keyboard,
 * resets the SetupAdapter, adds item type 0, posts the zip code from the holder and sets the
 * listener's visibility. An empty field only shows a toast.
 */
package com.allefen.setup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;

class ZipCodeEditorListener implements TextView.OnEditorActionListener {

    final SetupAdapter host;
    final RegionSelectorViewHolder holder;

    ZipCodeEditorListener(final SetupAdapter host, final RegionSelectorViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            if (holder.zipCodeText.getText().toString().length() > 0) {
                DeviceUtils.hideKeyboard(host.context,
                        holder.zipCodeText);
                host.reset();
                host.addItemType(Integer.valueOf(0));
                host.postZipCode(holder);
                host.listener.setVisibility(host.isJitSetup ? View.GONE : View.VISIBLE);
                handled = true;
            } else {
                Toast.makeText(
                        host.context,
                        StringIds.empty_zip_code, Toast.LENGTH_LONG).show();
            }
        }
        // This returns true only when a non-empty zip was handled. Other actions, and Done on an
        // empty field, return false, so the system still applies its default handling.
        return handled;
    }
}
