/*
 * Moves the test pager back one page. It does nothing on the first page or when the codeset list
 * is empty, and the page listener then updates the selected codeset.
 */
package com.allefen.setup;

import android.view.View;

/**
 * OnClickListener for previous "paging" button
 *
 */
class PreviousPageClickListener implements View.OnClickListener {

    final DeviceSetupFragment2 f;

    PreviousPageClickListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void onClick(View view) {
        if (!f.codesets.isEmpty() && f.testPager.getCurrentItem() > 0) {
            f.testPager.setCurrentItem(f.testPager.getCurrentItem() - 1);
        }
    }
}
