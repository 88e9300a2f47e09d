package com.allefen.navigation;

import java.util.List;

/**
 * Class defines how the app looks like
 */
public class ViewState {

    /**
     * The list is stored as passed, not copied, so later changes to it show through.
     */
    public final List<Integer> backStackIds;

    /**
     * Does the view show the action bar
     */
    public final ActionBarState actionBarState;

    /**
     * Does the view show the indicator control
     */
    public final IndicatorState indicatorState;

    /**
     * Does the view show the logo
     */
    public final LogoState logoState;
    /**
     * Mutable flags kept apart from the final state enums. logoVisible always starts false,
     * whatever logoState is.
     */
    public boolean logoVisible = false;
    public boolean indicatorVisible = false;

    /**
     * Tag associated with this view state
     */
    public final String tag;

    public ViewState(ActionBarState actionBarState, IndicatorState indicatorState, LogoState logoState, String tag, List<Integer> ids) {
        this.backStackIds = ids;
        this.actionBarState = actionBarState;
        this.indicatorState = indicatorState;
        this.logoState = logoState;
        this.tag = tag;
        this.logoVisible = false;
    }
}
