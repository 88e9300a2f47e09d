/*
 * Maps each AppVersion.UpgradeStatus ordinal to a case number: NONE to 1, REQUIRED to 2,
 * RECOMMENDED to 3, and any other status to 0.
 */
package com.allefen.util;

import com.allefen.version.model.AppVersion;

class UpgradeStatusMapper {
    static final int[] upgradeStatusCases = new int[AppVersion.UpgradeStatus.values().length];

    static {
        // Each entry has its own try, so a constant absent at runtime leaves only its own slot at
        // 0 and the class still initializes.
        try {
            upgradeStatusCases[AppVersion.UpgradeStatus.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            upgradeStatusCases[AppVersion.UpgradeStatus.REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            upgradeStatusCases[AppVersion.UpgradeStatus.RECOMMENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }

    UpgradeStatusMapper() {
    }
}
