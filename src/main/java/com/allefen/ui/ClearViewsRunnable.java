package com.allefen.ui;

    /**
     * Empties the guide fragment's tooltip container; does nothing when the container is null.
     */
    class ClearViewsRunnable implements Runnable {

        final ChannelGuideFragment2 fragment;

        ClearViewsRunnable(ChannelGuideFragment2 fragment) {
            this.fragment = fragment;
        }

        
        @Override
        public void run() {
            if (fragment.tooltipsContainer!=null) {
                fragment.tooltipsContainer.removeAllViews();
            }
        }
    }
