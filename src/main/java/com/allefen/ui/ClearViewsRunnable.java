/*
 * Runnable that empties a RibbonPageFragment's tooltip container when run, and does nothing if the
 * container is null.
 */
package com.allefen.ui;

    class ClearViewsRunnable implements Runnable {

        final RibbonPageFragment fragment;

        ClearViewsRunnable(RibbonPageFragment fragment) {
            this.fragment = fragment;
        }

        
        @Override
        public void run() {
            if (fragment.tooltipsContainer!=null) {
                fragment.tooltipsContainer.removeAllViews();
            }
        }
    }
