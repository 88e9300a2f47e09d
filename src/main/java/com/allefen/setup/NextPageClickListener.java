/*
 * Moves the test pager forward one page when a later codeset exists. It does nothing on an empty
 * list or on the last page, and the page listener then updates the selected codeset.
 */
package com.allefen.setup;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final DeviceSetupFragment2 f;

    NextPageClickListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void onClick(View view) {
        if (!f.codesets.isEmpty() && f.testPager.getCurrentItem() < f.codesets.size() - 1) {
            f.testPager.setCurrentItem(f.testPager.getCurrentItem() + 1);
        }
    }
}
