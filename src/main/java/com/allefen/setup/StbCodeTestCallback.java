/*
 * Handles the user's answer to a set-top box test popup started by TestCodeClickListener, reaching
 * the setup fragment through owner.owner. It follows the same shape as the TV test: the change
 * button and label are restored, then a successful popup leads one of three ways. A YES finishes
 * the test or collects another code for a continue-mode codeset, and any other answer moves
 * stbChildIdx to the next candidate. Finishing shows the loading view, logs event 157 and calls
 * loadCodeset on the fragment.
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

class StbCodeTestCallback extends AsyncCallback<String> {

	final TestCodeClickListener owner;

	StbCodeTestCallback(final TestCodeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void complete(final boolean s, final String r, String errorMsg) {
		// This runs before the success check, so the button and label are restored even when s is
		// false.
		owner.owner.changeBtn.setEnabled(true);
		owner.owner.deviceTestLabel.setTextColor(Settings2.get(AppSettings.APP_CONTEXT).getResources()
				.getColor(Color2.grey_button_bg));

		if (s) {
			if ("YES".equalsIgnoreCase(r)) {
				// check if need to wait and send more combinations for test
				owner.owner.codeIndex++;
				// The test finishes when the codeset is not in continue mode, or once codeIndex
				// reaches deviceSetupMode after its increment.
				if (!owner.owner.codesets.get(owner.owner.codeIdx).getContinueMode() || owner.owner.codeIndex >= owner.owner.deviceSetupMode) {
					owner.owner.setLoadingViewVisible(true);
					new AnalyticsEvent().setEventId(157)
							.setContextId(DeviceUtils.getContextId(owner.owner.getArgs())).setRoomId(String.valueOf(owner.owner.roomId))
							.setDeviceType(2)
							.setBrandId(owner.owner.stbBrand.getId())
							.setActiveFlag(owner.owner.stbBrand.getActiveFlag())
							.setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
							.setCommand(owner.owner.currentKey).setBrand(owner.owner.stbBrand.getBrandName())
							.setCodeset(String.valueOf(owner.owner.codesetId)).send();
					owner.owner.loadCodeset();
				}
				else {
					// codeKey collects functionId_encodedBinary pairs joined by a double
					// underscore, such as A_x__B_y after two rounds.
					if (TextUtils.isEmpty(owner.owner.codeKey)) {
						owner.owner.codeKey = owner.owner.codesets.get(owner.owner.codeIdx).getFunctionId() + "_"
								+ owner.owner.codesets.get(owner.owner.codeIdx).getEncodedBinary();
					}
					else {
						owner.owner.codeKey += "__" + owner.owner.codesets.get(owner.owner.codeIdx).getFunctionId() + "_"
								+ owner.owner.codesets.get(owner.owner.codeIdx).getEncodedBinary();
					}
					Logger2.error(JitSetupFragment.TAG, "qStr=" + owner.owner.codeKey);
					owner.owner.setupStbBrand();
				}
			}
			else {
				// Event 158 is logged only for an explicit NO; any other answer still moves on to
				// the next candidate.
				if ("NO".equalsIgnoreCase(r)) {
					new AnalyticsEvent().setEventId(158).setContextId(DeviceUtils.getContextId(owner.owner.getArgs()))
							.setRoomId(String.valueOf(owner.owner.roomId)).setDeviceType(2)
							.setBrandId(owner.owner.stbBrand.getId()).setBrand(owner.owner.stbBrand.getBrandName())
							.setCommand(owner.owner.currentKey).setActiveFlag(owner.owner.stbBrand.getActiveFlag())
							.setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
							.setCodeset(String.valueOf(owner.owner.codesetId)).send();
				}
				// show the stb hint rows again
				if ("Channel_Up".equals(owner.owner.currentKey)) {
					JitSetupFragment.channelRowView.setVisibility(View.VISIBLE);
				}
				else if ("Guide".equals(owner.owner.currentKey)) {
					JitSetupFragment.guideRowView.setVisibility(View.VISIBLE);
				}

				owner.owner.stbChildIdx++;

				// When stbChildIdx reaches 5 with a known MSO library and no codeset loaded, the
				// walk stops and the set-top box setup screen opens instead of trying candidate 5.
				if (owner.owner.stbChildIdx == 5 && !TextUtils.isEmpty(owner.owner.libraryName)
						&& DeviceUtils.isKnownMso(owner.owner.libraryName)
						&& !owner.owner.codesetLoaded) {
					owner.owner.showSettopBoxSetup();
				}
				else if (owner.owner.stbChildIdx < owner.owner.codesets.size()) {
					owner.owner.codeIdx = owner.owner.stbChildIdx;
					// The codeset's string id is parsed here, so a non-numeric id throws
					// NumberFormatException.
					owner.owner.codesetId = Integer.parseInt(owner.owner.codesets.get(owner.owner.codeIdx).getId());
					owner.owner.stbDevice.getData().putCodeset(owner.owner.currentKey, owner.owner.codesets.get(owner.owner.codeIdx));
					Logger2.debug(JitSetupFragment.TAG, "STB codeIdx:" + String.valueOf(owner.owner.codeIdx) + "/" + "codesetId:" + String.valueOf(owner.owner.codesetId));

					//show the correct codeset
					if (owner.owner.stbChildIdx > 0) {
						// In this branch only the hint animates; in the == 0 branch below, the
						// codeset and tooltip are shown directly.
						if ("Channel_Up".equals(owner.owner.currentKey)) {
							owner.owner.animateChannelUpHint();
						}
						else if ("Guide".equals(owner.owner.currentKey)) {
							owner.owner.animateGuideHint();
						}
					}
					else if (owner.owner.stbChildIdx == 0) {
						JitSetupFragment.showStbCodeset(owner.owner, owner.owner.stbChildIdx);
						owner.owner.showChannelTooltip();
					}
				}
				else {
					// codesetLoaded is cleared when the candidates run out, so a later walk can
					// reach the stbChildIdx 5 check again.
					owner.owner.codesetLoaded = false;
					owner.owner.showNoCodesetDialog(false);
				}
			}
		}
	}
}
