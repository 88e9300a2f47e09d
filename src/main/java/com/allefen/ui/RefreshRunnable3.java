package com.allefen.ui;

class RefreshRunnable3 implements Runnable {
    final ChannelGuideFragment2 fragment;

    RefreshRunnable3(ChannelGuideFragment2 channelGuideFragment2) {
this.fragment = channelGuideFragment2;
    }

    @Override
    public void run() {
// Stops the pull-to-refresh spinner before showing the fragment's own loader.
this.fragment.swipeRefreshLayout.setRefreshing(false);
this.fragment.showLoader(true, false);
    }
}
