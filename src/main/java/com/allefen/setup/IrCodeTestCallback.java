/*
 * Handles the user's answer to a TV infrared test popup and moves the TV codeset walk forward on
 * the host reached through owner.host. The change button and label are restored on every outcome,
 * but further work happens only when the popup call succeeded. A YES either finishes the test,
 * logging event 157 and fetching the codeset by id, or, for continue-mode codesets, appends the
 * tested code to codeKey and runs another TV setup round. Any other answer advances tvChildIdx,
 * binds the next codeset to the TV device for currentKey and replays the hints, or shows the
 * no-codeset dialog once the list runs out.
 */
package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.Color2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class IrCodeTestCallback extends AsyncCallback<String> {

    final ActionClickListener owner;

    IrCodeTestCallback(final ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void complete(final boolean s, final String r, String errorMsg) {
        // This runs before the success check, so the button and label are restored even when s is
        // false.
        owner.host.changeBtn.setEnabled(true);
        owner.host.deviceTestLabel.setTextColor(Settings2.get(AppSettings.APP_CONTEXT).getResources()
                .getColor(Color2.grey_button_bg));
        if (s) {
            if ("YES".equalsIgnoreCase(r)) {
                owner.host.codeIndex++;
                // Finishes when the codeset is not in continue mode or codeIndex reaches
                // deviceSetupMode. For example, with deviceSetupMode 3 and codeIndex starting at
                // 0, a continue-mode codeset needs three YES answers (codeIndex 1, 2, 3) before
                // the fetch.
                if (!owner.host.codesets.get(owner.host.codeIdx).getContinueMode() || owner.host.codeIndex >= owner.host.deviceSetupMode) {
                    owner.host.resetBrandSelection();
                    // Loading stays on until TvIrCodesCallback turns it off after the fetch.
                    owner.host.setLoadingViewVisible(true);
                    // Analytics is skipped when no TV brand is set, but the fetch below still
                    // runs.
                    if (owner.host.tvBrand != null)
                        new AnalyticsEvent()
                                .setEventId(157)
                                .setContextId(DeviceUtils.getContextId(owner.host.getArgs()))
                                .setRoomId(String.valueOf(owner.host.roomId))
                                .setDeviceType(1)
                                .setBrand(owner.host.tvBrand.getBrandName())
                                .setBrandId(owner.host.tvBrand.getId())
                                .setActiveFlag(owner.host.tvBrand.getActiveFlag())
                                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                                .setCommand(owner.host.currentKey).setCodeset(String.valueOf(owner.host.codesetId)).send();

                    // TvIrCodesCallback handles the result and stores the codes under this same
                    // codesetId.
                    IrCodesetManager.fetchCodesetsById(owner.host.codesetId, new TvIrCodesCallback(this, 1));
                }
                else {
                    // codeKey collects functionId_encodedBinary pairs joined by a double
                    // underscore. After two rounds with function ids A and B and binaries x and y,
                    // it reads A_x__B_y.
                    if (TextUtils.isEmpty(owner.host.codeKey)) {
                        owner.host.codeKey = owner.host.codesets.get(owner.host.codeIdx).getFunctionId() + "_"
                                + owner.host.codesets.get(owner.host.codeIdx).getEncodedBinary();
                    }
                    else {
                        owner.host.codeKey += "__" + owner.host.codesets.get(owner.host.codeIdx).getFunctionId() + "_"
                                + owner.host.codesets.get(owner.host.codeIdx).getEncodedBinary();
                    }
                    Logger2.debug(JitSetupFragment.TAG, "qStr=" + owner.host.codeKey);
                    // The next TV setup round starts on the host.
                    owner.host.setupTvBrand();
                }
            }
            else {
                // Event 158 is logged only for an explicit NO with a known brand; any other answer
                // that is not YES goes straight to the next candidate without analytics.
                if ("NO".equalsIgnoreCase(r) && owner.host.tvBrand != null) {
                    new AnalyticsEvent()
                            .setEventId(158)
                            .setContextId(DeviceUtils.getContextId(owner.host.getArgs()))
                            .setRoomId(String.valueOf(owner.host.roomId))
                            .setDeviceType(1)
                            .setBrand(owner.host.tvBrand.getBrandName())
                            .setBrandId(owner.host.tvBrand.getId())
                            .setCommand(owner.host.currentKey)
                            .setActiveFlag(owner.host.tvBrand.getActiveFlag())
                            .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                            .setCodeset(String.valueOf(owner.host.codesetId)).send();
                }
                // show the tv hint rows again
                if ("Power".equals(owner.host.currentKey) || "PowerOn".equals(owner.host.currentKey))
                    JitSetupFragment.powerRowView.setVisibility(View.VISIBLE);
                else if ("Volume_Up".equals(owner.host.currentKey))
                    JitSetupFragment.volumeRowView.setVisibility(View.VISIBLE);
                // Steps to the next candidate. With 4 codesets, a tvChildIdx of 2 becomes 3 and
                // that codeset is tried; a tvChildIdx of 3 becomes 4, fails the size check, and
                // the no-codeset dialog opens.
                owner.host.tvChildIdx++;
                if (owner.host.tvChildIdx < owner.host.codesets.size()) {
                    owner.host.codeIdx = owner.host.tvChildIdx;
                    // The codeset's string id is parsed here, so a non-numeric id throws
                    // NumberFormatException.
                    owner.host.codesetId = Integer.parseInt(owner.host.codesets.get(owner.host.codeIdx).getId());
                    // The new candidate is stored on the TV device under the key being tested.
                    owner.host.tvDevice.getData().putCodeset(owner.host.currentKey, owner.host.codesets.get(owner.host.codeIdx));
                    Logger2.debug(JitSetupFragment.TAG, "TV codeIdx:" + String.valueOf(owner.host.codeIdx) + "/" + "codesetId:" + String.valueOf(owner.host.codesetId));

                    // show the right tv codeset animation and hints
                    if (owner.host.tvChildIdx > 0) {
                        // After the increment, tvChildIdx is 0 only if it was -1 before. In every
                        // other case this branch runs, and it also animates the power or volume
                        // hint for the current key.
                        JitSetupFragment.showTvCodeset(owner.host, owner.host.tvChildIdx);
                        owner.host.showTvHint();
                        // Power Animation
                        if ("Power".equals(owner.host.currentKey) || "PowerOn".equals(owner.host.currentKey)) {
                            owner.host.animatePowerHint();
                        }
                        else if ("Volume_Up".equals(owner.host.currentKey)) {
                            owner.host.animateVolumeHint();
                        }
                    }
                    else if (owner.host.tvChildIdx == 0) {
                        JitSetupFragment.showTvCodeset(owner.host, owner.host.tvChildIdx);
                        owner.host.showTvHint();
                    }
                }
                else
                    owner.host.showNoCodesetDialog(true);
            }
        }
    }
}
