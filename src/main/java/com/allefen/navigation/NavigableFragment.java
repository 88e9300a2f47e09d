package com.allefen.navigation;

/**
 * popBackStackTo uses this to skip tabbed fragments and to choose whether to pop by tag.
 */
public interface NavigableFragment {
    /**
     * Returns the tag associated with the navigable fragment
     */
    public String getFragmentTag();

    /**
     * returns whether the current fragment is in a container
     * with tabs
     * @return true if in a tabbed container, false otherwise
     */
    public boolean isTabbed();
}
