package com.allefen.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.R;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;

/**
 * Last screen of provider setup when no set-top box test follows (antenna, skipped box, Pronto or
 * universal box): setup is done; Done opens the app, Add device sets up another device in the
 * room.
 */
public class SetupFinishFragment extends BaseFragment2 {
    private static final String TAG = SetupFinishFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setup_finish, container, false);
        root.findViewById(ViewIds.done_btn).setOnClickListener(new SetupFinishDoneListener(this));
        root.findViewById(ViewIds.add_more_device_btn).setOnClickListener(new SetupFinishAddDeviceListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(arguments)).setScreen("setup finish").send();
    }

    @Override
    public void refresh() {
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorHidden, LogoState.LogoHidden,
                    getString(StringIds.partner_setup_done_title), null);
        }
        navigate(pendingRequest);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
