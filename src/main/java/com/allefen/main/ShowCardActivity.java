package com.allefen.main;

import android.content.Intent;
import android.os.Bundle;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.showdetail.ShowDetailFragment;

/**
 * Hosts the show or team detail card for the "bundle" it is started with.
 */
public class ShowCardActivity extends MainRemoteActivity {

    private static final String className = ShowCardActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentNavigator.showFragment(this, ShowDetailFragment.class.getName(), intentBundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FragmentNavigator.showFragment(this, ShowDetailFragment.class.getName(), intentBundle);
    }

    @Override
    public String getClassName() {
        return className;
    }
}
