/*
 * Welcome screen for Pronto with check, buy and setup buttons. onCreateView works out one number
 * from the current room and gives it to the buy and setup listeners, which send it with their
 * analytics events. The check listener opens the Roku setup screen. On each resume the screen
 * shows a title bar with the welcome title.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allefen.control.ControlManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Shows the welcome and setup screen for Pronto.
 */
public class ProntoWelcomeFragment extends BaseFragment2 {

    private Button buyButton, checkButton, setupButton;

    private static final String TAG = ProntoWelcomeFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View view = inflater.inflate(LayoutResources.prontowelcome, null);
        checkButton = ((Button) view.findViewById(ViewIds.check_btn));
        buyButton = ((Button) view.findViewById(ViewIds.buy_btn));
        setupButton = ((Button) view.findViewById(ViewIds.setup_btn));
        // Uses the current room's position, or 1 when there is no current room. The value is read
        // once, when the view is created.
        int devType = ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition();
        checkButton.setOnClickListener(new ProntoWelcomeCheckClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener(this, devType));
        setupButton.setOnClickListener(new SetupClickListener(this, devType));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title bar each time the screen returns to the front.
        refresh();
    }

    @Override
    public void refresh() {
        // The title comes from the context stored in Settings2 rather than the activity. It is
        // built once, and later calls reuse it.
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, Settings2.get(AppSettings.APP_CONTEXT).getString(
                    StringIds.pronto_welcome_title), null);
        navigate(pendingRequest);
    }
}
