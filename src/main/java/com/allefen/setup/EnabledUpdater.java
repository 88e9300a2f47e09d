/*
 * Sets the NextButtonCallback's next button to enabled exactly when the brand codeset adapter
 * reports a selected brand.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;

class EnabledUpdater implements Runnable {
    final NextButtonCallback owner;
    final BrandCodesetAdapter condition;

    EnabledUpdater(NextButtonCallback owner, BrandCodesetAdapter condition) {
        this.owner = owner;
        this.condition = condition;
    }

    @Override
    public void run() {
        owner.nextButton.setEnabled(condition.hasSelectedBrand());
    }

}
